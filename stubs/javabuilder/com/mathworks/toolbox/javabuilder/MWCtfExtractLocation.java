// Stand-in for the MATLAB Runtime's Java library: runs the component's MATLAB code with GNU Octave.
package com.mathworks.toolbox.javabuilder;

import java.io.File;

/** The folder under which a CTF archive is extracted. */
public class MWCtfExtractLocation {
    /** A cache folder under java.io.tmpdir. */
    public static final MWCtfExtractLocation EXTRACT_TO_CACHE
        = new MWCtfExtractLocation(new File(System.getProperty("java.io.tmpdir"), "mcrCache").getPath());

    private final String fPath;

    /** @param path the folder */
    public MWCtfExtractLocation(String path) {
        fPath = path;
    }

    /** @return the folder */
    public String getPath() {
        return fPath;
    }
}
