/*
 * Serializer's file lookup for a reference met inside a model: the name is resolved in the
 * model's folder. The libxg natives answer with defaults through instrumentedPackages, so
 * loadImpl only opens and closes the file.
 */
package com.lge.xg;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SerializerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void aReferenceStartingWithSlashIsFoundInTheModelsFolder() throws Exception {
		File model = folder.newFile("model.xg");
		Files.createDirectories(folder.getRoot().toPath().resolve("tex"));
		Files.write(folder.getRoot().toPath().resolve("tex/a.png"), new byte[] { 1 });
		Vector<String> history = new Vector<>();
		history.add(model.getPath());

		new Serializer(null, "tex/a.png", history).loadImpl(null, false);
		new Serializer(null, "/tex/a.png", history).loadImpl(null, false);
	}
}
