// Stand-in for the MATLAB Runtime's Java library: runs the component's MATLAB code with GNU Octave.
package com.mathworks.toolbox.javabuilder;

import java.io.IOException;
import java.io.InputStream;

/** Where a component's CTF archive is read from. */
public interface MWCtfSource {
    /**
     * Opens the archive.
     * @param componentName the component, whose archive is named componentName.ctf
     * @return the archive's bytes
     * @throws IOException the archive can't be found or read
     */
    InputStream open(String componentName) throws IOException;
}
