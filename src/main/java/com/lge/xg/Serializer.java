package com.lge.xg;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * ch file, xg file 을 로딩하기 위한 클래스.
 *
 * @see Scene
 *
 */
public final class Serializer
{
    static {
        XG.getInstance();
    }

    private int nativeHandle;
    XGBase[] referenceObjects;
    private String resourceName;
    private Vector fileHistory;

    static final int STATUS_NEED_MORE_DATA = -1;
    static final int STATUS_XREF_FOUND = -2;

    static final int XREF_TYPE_UNKNOWN = 0;
    static final int XREF_TYPE_IMAGE = 1;
    static final int XREF_TYPE_OBJECT = 2;

    static final int BUFFER_SIZE = 8096;

    private native static int _create();
    protected native void finalize();
    private native static int _start(int handle, int bufferSize, XGBase[] referenceObjects, String uri);
    private native static int _getXrefType(int handle);
    private native static int _getXrefName(int handle, byte name[]/*nullable*/);
    private native static int _getXrefImageFormat(int handle);
    private native static void _setLoadImageMode(int handle, int imageType);
    private native static int _recieve(int handle, byte data[], int offset, int length);
    private native static void _resolveXrefs(int handle, int referenceObject);
    private native static int _finish(int handle);
    private native static int _getRoot(int handle, int index);
    private native static int _getUserParametersInfo(int handle, int userInfo[]/*nullable*/);
    private native static void _getUserParametersValue(int handle, int object,
                                                       int index, byte parameter[]);


    /**
     * 로드 요청한 직렬화 데이터에 대한 루트 객체들을 반환한다.
     *
     * @param data 로딩할 대상 바이트 배열
     * @param offset data 내의 시작 위치
     * @return 로딩된 객체들과 외부 참조(xref)를 통해 참조되는 객체들
     *
     * @exception IndexOutOfBoundsException data.length <= offset
     * @exception NullPointerException data == null
     * @exception NullPointerException data 는 null 입니다.
     * @exception IndexOutOfBoundsException offset 는 data 내 위치를 벗어납니다.
     * @exception IOException 파일 에러
     * @exception IOException 입력 데이터 포멧 에러
     * @exception SecurityException Read file permission denied by the security manager
     * @exception SecurityException 파일 쓰기 권한이 없을 때.
     *
     * @see #load(InputStream)
     * @see #load(String)
     */
    public static XGBase[] load(byte[] data, int offset) throws java.io.IOException
    {
        if (data == null) throw new NullPointerException();
        if (offset < 0 || offset >= data.length) throw new IndexOutOfBoundsException();

        XGBase[] objects = null;
        try {
            System.out.println("XG Serializer :: loadFromByteArray [ " + data.length + ", " + offset + " ]..." );
            java.io.ByteArrayInputStream byteStream = new java.io.ByteArrayInputStream(data, offset, data.length - offset);
            objects = (new Serializer(null, null, null)).loadImpl(byteStream, true);
            byteStream.close();
        } catch (SecurityException e) {
            throw e;
        } catch (java.io.IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException();
        } finally {
            System.out.println("XG Serializer :: loadFromByteArray [ " + data.length + ", " + offset + " ]...done" );
            System.gc();
        }
        return objects;
    }

    /**
     * 로드 요청한 직렬화 데이터에 대한 루트 객체들을 반환한다.
     *
     * If the input contains external XG file references, the file on the file
     * system or inside of the jar file is loaded.
     *
     * @param inputStream 로딩할 대상 input stream
     * @return 로딩된 객체들과 외부 참조(xref)를 통해 참조되는 객체들
     * @exception IOException 파일 에러
     * @exception IOException 입력 데이터 포멧 에러
     * @exception SecurityException Read file permission denied by the security manager.
     * @exception SecurityException 파일 쓰기 권한이 없을 때.
     *
     * @see #load(byte[], int)
     * @see #load(String)
     */
    public static XGBase[] load(java.io.InputStream inputStream) throws java.io.IOException
    {
        if (inputStream == null) throw new NullPointerException();

        XGBase[] objects = null;
        try {
            System.out.println("XG Serializer :: loadFromStream [ " + inputStream + " ]..." );
            objects = (new Serializer(null, null, null)).loadImpl(inputStream, true);
        } catch (SecurityException e) {
            throw e;
        } catch (java.io.IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException();
        } finally {
            System.out.println("XG Serializer :: loadFromStream [ " + inputStream + " ]...done" );
            System.gc();
        }
        return objects;
    }

    /**
     * 로드 요청한 직렬화 데이터에 대한 루트 객체들들을 여러 개의 참조 객체들을
     * 참조 하여 반환한다.
     *
     * @param inputStream 로딩할 대상 input stream
     * @param referenceObjects input stream 내 object references(xrefs)가 참조할 객체들
     *
     * @return 로딩된 객체들과 외부참조(xref)를 통해 참조되는 객체들.
     *
     * @exception IOException 파일 에러
     * @exception IOException 입력 데이터 포멧 에러
     * @exception SecurityException Read file permission denied by the security manager.
     * @exception SecurityException 파일 쓰기 권한이 없을 때.
     *
     */
    public static XGBase[] load(java.io.InputStream inputStream, XGBase[] referenceObjects) throws java.io.IOException
    {
        if (inputStream == null) throw new NullPointerException();

        XGBase[] objects = null;
        try {
            System.out.println("XG Serializer :: loadFromStreamWithRefs [ " + inputStream + ", refs = " + referenceObjects + " ]..." );
            objects = (new Serializer(referenceObjects, null, null)).loadImpl(inputStream, true);
        } catch (SecurityException e) {
            throw e;
        } catch (java.io.IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException();
        } finally {
            System.out.println("XG Serializer :: loadFromStreamWithRefs [ " + inputStream + ", refs = " + referenceObjects + " ]...done" );
            System.gc();
        }
        return objects;
    }

    /**
     * 로드 요청한 직렬화 데이터에 대한 루트 객체들을 반환한다.
     *
     * If input contains references to other XGB files, these files are loaded as well
     * and registered in the resulting model.
     *
     * @param uri 로딩할 대상 uri(Path).
     * @return 로딩된 객체들과 외부 참조(xref)를 통해 참조되는 객체들.
     * @see #load(byte[], int)
     * @see #load(InputStream)
     *
     * @exception IOException 파일 에러
     * @exception IOException 입력 데이터 포멧 에러
     * @exception SecurityException Read file permission denied by the security manager.
     * @exception SecurityException 파일 쓰기 권한이 없을 때.
     */
    public static XGBase[] load(String uri) throws java.io.IOException
    {
        if (uri == null) throw new NullPointerException();

        XGBase[] objects = null;
        try {
            System.out.println("XG Serializer :: loadFromString [ " + uri + " ]..." );
            objects = (new Serializer(null, uri, null)).loadImpl(null, true);
        } catch (SecurityException e) {
            throw e;
        } catch (java.io.IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException();
        } finally {
            System.out.println("XG Serializer :: loadFromString [ " + uri + " ]...done" );
            System.gc();
        }
        return objects;
    }

    /**
     * 로드 요청한 직렬화 데이터에 대한 루트 객체들들을 여러 개의 참조 객체들을 참조 하여 반환한다.
     *
     * @param uri 로딩할 대상 uri(Path)
     * @param referenceObjects uri 내 object references(xrefs)가 참조할 객체들
     * @return 로딩된 객체들과 외부 참조(xref)를 통해 참조되는 객체들.
     *
     * @exception IOException 파일 에러
     * @exception IOException 입력 데이터 포멧 에러
     * @exception SecurityException Read file permission denied by the security manager.
     * @exception SecurityException 파일 쓰기 권한이 없을 때.
     */
    public static XGBase[] load(String uri, XGBase[] referenceObjects) throws java.io.IOException
    {
        if (uri == null) throw new NullPointerException();

        XGBase[] objects = null;
        try {
            System.out.println("XG Serializer :: loadFromStringWithRefs [ " + uri + ", refs = " + referenceObjects + " ]..." );
            objects = (new Serializer(referenceObjects, uri, null)).loadImpl(null, true);
        } catch (SecurityException e) {
            throw e;
        } catch (java.io.IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException();
        } finally {
            System.out.println("XG Serializer :: loadFromStringWithRefs [ " + uri + ", refs = " + referenceObjects + " ]...done" );
            System.gc();
        }
        return objects;
    }

    /**
     * Loads an image from a stream with a specified format.
     * @param type Image type
     * @param inputStream The input stream
     * @return 로딩된 이미지
     * @exception IllegalArgumentException If image format is not supported.
     * @exception IOException 파일 에러
     * @exception IOException 입력 데이터 포멧 에러
     * @exception SecurityException Read file permission denied by the security manager.
     * @exception SecurityException 파일 쓰기 권한이 없을 때.
     *
     * @see #loadImage(int, String)
     */
    public static ImageBase loadImage(int type, java.io.InputStream inputStream) throws java.io.IOException
    {
        if (inputStream == null) throw new NullPointerException();

        ImageBase image = null;
        try {
            System.out.println("XG Serializer :: loadImageFromStream [ " + inputStream + " ]..." );
            Serializer serializer = new Serializer(null, null, null);
            _setLoadImageMode(serializer.nativeHandle, type);
            image = (ImageBase) serializer.loadImpl(inputStream, true)[0];
        } catch (SecurityException e) {
            throw e;
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (java.io.IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException();
        } finally {
            System.out.println("XG Serializer :: loadImageFromStream [ " + inputStream + " ]...done" );
            System.gc();
        }
        return image;
    }

    /**
     * Loads an image from a file with a specified format.
     * @param type Image type
     * @param uri The uri
     * @return 로딩된 이미지
     * @exception IllegalArgumentException If image format is not supported.
     * @exception IOException 파일 에러
     * @exception IOException 입력 데이터 포멧 에러
     * @exception SecurityException Read file permission denied by the security manager.
     * @exception SecurityException 파일 쓰기 권한이 없을 때.
     *
     * @see #loadImage(int, InputStream)
     */
    public static ImageBase loadImage(int type, String uri) throws java.io.IOException
    {
        if (uri == null) throw new NullPointerException();

        ImageBase image = null;
        try {
            System.out.println("XG Serializer :: loadImageFromString [ " + uri + ", format = " + type + " ]..." );
            Serializer serializer = new Serializer(null, uri, null);
            _setLoadImageMode(serializer.nativeHandle, type);
            image = (ImageBase) serializer.loadImpl(null, true)[0];
        } catch (SecurityException e) {
            throw e;
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (java.io.IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException();
        } finally {
            System.out.println("XG Serializer :: loadImageFromString [ " + uri + ", format = " + type + " ]...done" );
            System.gc();
        }
        return image;
    }

    Serializer(XGBase[] referenceObjects, String resourceName, Vector fileHistory) throws java.io.IOException
    {
        this.nativeHandle = _create();
        this.referenceObjects = referenceObjects;
        this.resourceName = resourceName;

        if (fileHistory != null) {
            // refuse to load a file that is already being loaded
            this.fileHistory = fileHistory;
            int index = this.fileHistory.size();
            while (index-- != 0) {
                Object content = this.fileHistory.elementAt(index);
                if (content.equals(this.resourceName)) {
                    throw new IOException();
                }
            }
        } else {
            this.fileHistory = new java.util.Vector();
        }
    }

    private static boolean hasParentSegment(String name)
    {
        String path = name.replace('\\', '/');
        int start = 0;
        while (start <= path.length()) {
            int end = path.indexOf('/', start);
            if (end == -1) end = path.length();
            if (end - start == 2 && path.startsWith("..", start)) return true;
            start = end + 1;
        }
        return false;
    }

    XGBase[] loadImpl(java.io.InputStream inputStream, boolean batch) throws java.io.IOException
    {
        if (inputStream == null) {
            if (this.resourceName == null || this.resourceName.length() == 0) {
                throw new IOException();
            }

            // A reference inside a model (the history holds its parent) stays in the parent's folder,
            // even when its name starts with '/'.
            if ('/' == this.resourceName.charAt(0) && this.fileHistory.size() == 0) {
                inputStream = this.getClass().getResourceAsStream(this.resourceName);

                if (inputStream == null) {
                    inputStream = new java.io.FileInputStream(this.resourceName.replace('\\','/'));
                }
            } else {
                if (-1 != this.resourceName.indexOf(':')) throw new IOException();

                if (hasParentSegment(this.resourceName)) throw new IOException();

                if (this.fileHistory.size() == 0) throw new IOException();

                String path = (String) this.fileHistory.elementAt(0);
                path = path.substring(0, path.lastIndexOf('/')+1) + this.resourceName;

                if ('/' != path.charAt(0)) throw new IOException();

                inputStream = this.getClass().getResourceAsStream(path);

                if (inputStream == null) {
                    path = path.replace('\\','/');
                    inputStream = new java.io.FileInputStream(path);
                }
            }
        }

        try {
            if (this.resourceName != null) {
                this.fileHistory.addElement(this.resourceName);
            }

            byte buffer[] = new byte[BUFFER_SIZE];

            int status = _start(nativeHandle, BUFFER_SIZE, this.referenceObjects, this.resourceName);

            while (STATUS_NEED_MORE_DATA == status) {
                status = inputStream.read(buffer, 0, BUFFER_SIZE);
                if (-1 == status) {
                    break;
                }
                status = _recieve(nativeHandle, buffer, 0, status);

                while (STATUS_XREF_FOUND == status) {
                    byte name[] = new byte[_getXrefName(nativeHandle,null)];
                    _getXrefName(nativeHandle, name);

                    String subUri = new String(name, "UTF-8");
                    Serializer serializer = new Serializer(this.referenceObjects, subUri, this.fileHistory);

                    if (XREF_TYPE_IMAGE == _getXrefType(nativeHandle)) {
                        _setLoadImageMode(serializer.nativeHandle, _getXrefImageFormat(nativeHandle));
                    }

                    serializer.loadImpl(null, false);
                    _resolveXrefs(nativeHandle, serializer.nativeHandle);
                    status = _recieve(nativeHandle, buffer, 0, 0);
                }
            }
            int numRoots = _finish(nativeHandle);
            if (0 < numRoots && batch) {
                XGBase[] roots = new XGBase[numRoots];
                for (int i = 0; i < numRoots; i++) {
                    roots[i] = (XGBase) XGBase.getNativeObject(_getRoot(nativeHandle, i), 0);
                }
                int infoLength = _getUserParametersInfo(this.nativeHandle, null);

                if (infoLength != 0) {
                    // there is a user parameters
                    int userInfo[] = new int[infoLength];

                    _getUserParametersInfo(this.nativeHandle, userInfo);

                    int idx = 0;
                    int objectCount = userInfo[idx++];
                    for (int i = 0; i < objectCount; i++) {
                        // object
                        XGBase owner = (XGBase) XGBase.getNativeObject(userInfo[idx++], 0);

                        int parameterCount = userInfo[idx++];
                        java.util.Hashtable parameters = new java.util.Hashtable();
                        for (int j = 0; j < parameterCount; j++) {
                            int tag = userInfo[idx++];
                            byte value[] = new byte[userInfo[idx++]];
                            _getUserParametersValue(this.nativeHandle, i, j, value);
                            parameters.put(new Integer(tag), value);
                        }
                        // register to object
                        owner.setUserObject(parameters);
                    }
                }
                return roots;
            } else if (numRoots < 0) {
                throw new IOException();
            }
            return null;
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }

            if (this.resourceName != null) {
                this.fileHistory.removeElement(this.resourceName);
            }
        }
    }
}
