/*
 * Checks that PatchUtils rebuilds a new file from an old file and a bsdiff patch, returning 0 with
 * output identical to the expected bytes. It also checks that a corrupted patch or absent old file
 * gives a nonzero result. Fixtures are read from a folder, and outputs are written to a per-test
 * temporary folder.
 */
package com.telmevia.lib.bsdiff;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The incremental update merges the installed apk with a downloaded bsdiff patch, as EMainActivity calls it. */
public class PatchUtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Relative path, resolved against the working directory, so the test must run from the module
	 * root.
	 */
	private final File dir = new File("src/test/resources/bsdiff");

	@Test
	public void patchRebuildsTheNewFileAndRefusesABrokenPatch() throws Exception {
		File out = tmp.newFile("new.apk");
		int result = PatchUtils.getInstance().patch(new File(dir, "old.bin").getPath(), out.getPath(), new File(dir, "update.patch").getPath());
		assertEquals(0, result);
		assertArrayEquals(Files.readAllBytes(new File(dir, "new.bin").toPath()), Files.readAllBytes(out.toPath()));

		byte[] patch = Files.readAllBytes(new File(dir, "update.patch").toPath());
		// XORs the middle byte, e.g. index 500 of a 1000-byte patch, so the patch content no
		// longer matches.
		patch[patch.length / 2] ^= 0x55;
		File broken = tmp.newFile("broken.patch");
		Files.write(broken.toPath(), patch);
		assertNotEquals(0, PatchUtils.getInstance().patch(new File(dir, "old.bin").getPath(), tmp.newFile("x.apk").getPath(), broken.getPath()));
		// Relies on missing.bin not existing in the fixture folder.
		assertNotEquals(0, PatchUtils.getInstance().patch(new File(dir, "missing.bin").getPath(), tmp.newFile("y.apk").getPath(), new File(dir, "update.patch").getPath()));
	}
}
