/*
 * Tests ZipUtil.unzipFolder against zips built on the fly. Folder and file entries must be written
 * under the target, and the completion callback must run afterwards. A file must still be written
 * when its parent folders have no entries of their own. An entry that climbs out of the target
 * with ".." must fail with IOException, with nothing written outside and no completion call.
 */
package com.calvonex.smart.ningxiabwg.m.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

public class ZipUtilTest {

    /**
     * Each file entry's content is its own name in UTF-8, so an unpacked file can be checked
     * against its path. Entries ending in "/" are folders and get no data. The zip is always
     * dir/pack.zip, so a second call in the same folder overwrites the first.
     */
    private static File zip(File dir, String... entries) throws IOException {
        File zip = new File(dir, "pack.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String entry : entries) {
                out.putNextEntry(new ZipEntry(entry));
                if (!entry.endsWith("/")) {
                    out.write(entry.getBytes("UTF-8"));
                }
            }
        }
        return zip;
    }

    @Test
    public void unzipsFoldersAndFilesThenReportsCompletion() throws Exception {
        File dir = Files.createTempDirectory("zip").toFile();
        File target = new File(dir, "out");
        // A one-element array lets the lambda set a flag the test can read, since captured locals
        // must be effectively final.
        boolean[] completed = {false};
        ZipUtil.unzipFolder(zip(dir, "CHINESE/", "CHINESE/1001/", "CHINESE/1001/1001.html").getPath(), target.getPath(),
                () -> completed[0] = true);
        assertEquals("CHINESE/1001/1001.html", new String(Files.readAllBytes(new File(target, "CHINESE/1001/1001.html").toPath()), "UTF-8"));
        assertTrue(completed[0]);
        // a file whose folders have no entries of their own
        ZipUtil.unzipFolder(zip(dir, "ENGLISH/1301/1301.html").getPath(), target.getPath(), () -> { });
        assertTrue(new File(target, "ENGLISH/1301/1301.html").isFile());
    }

    @Test
    public void rejectsAnEntryOutsideTheTargetWithoutCompleting() throws Exception {
        File dir = Files.createTempDirectory("zip").toFile();
        File target = new File(dir, "out");
        // The target exists before unpacking, so "../out2" points at a sibling folder beside it.
        target.mkdirs();
        boolean[] completed = {false};
        try {
            ZipUtil.unzipFolder(zip(dir, "../out2/evil.html").getPath(), target.getPath(), () -> completed[0] = true);
            fail("an entry outside the target was unpacked");
        } catch (IOException expected) {
            // Only IOException is caught, so any other exception type fails the test.
            assertFalse(new File(dir, "out2/evil.html").exists());
            assertFalse(completed[0]);
        }
    }
}
