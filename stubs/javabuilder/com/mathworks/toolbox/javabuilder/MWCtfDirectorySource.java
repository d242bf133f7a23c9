// Stand-in for the MATLAB Runtime's Java library: runs the component's MATLAB code with GNU Octave.
package com.mathworks.toolbox.javabuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** A CTF archive lying in a folder. */
public class MWCtfDirectorySource implements MWCtfSource {
    private final String fDirectory;

    /** @param directory the folder holding the archive */
    public MWCtfDirectorySource(String directory) {
        fDirectory = directory;
    }

    @Override
    public InputStream open(String componentName) throws IOException {
        return new FileInputStream(new File(fDirectory, componentName + ".ctf"));
    }
}
