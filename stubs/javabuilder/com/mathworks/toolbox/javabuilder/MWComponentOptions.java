// Stand-in for the MATLAB Runtime's Java library: runs the component's MATLAB code with GNU Octave.
package com.mathworks.toolbox.javabuilder;

/** Where a component's CTF archive is read from and extracted to. */
public class MWComponentOptions {
    private final MWCtfExtractLocation fExtractLocation;
    private MWCtfSource fCtfSource;

    /**
     * @param extractLocation where the archive is extracted
     * @param ctfSource where the archive is read from, or null for none
     */
    public MWComponentOptions(MWCtfExtractLocation extractLocation, MWCtfSource ctfSource) {
        fExtractLocation = extractLocation;
        fCtfSource = ctfSource;
    }

    /** @param other the options to copy */
    public MWComponentOptions(MWComponentOptions other) {
        this(other.fExtractLocation, other.fCtfSource);
    }

    /** @return where the archive is read from, or null for none */
    public MWCtfSource getCtfSource() {
        return fCtfSource;
    }

    /** @param ctfSource where the archive is read from */
    public void setCtfSource(MWCtfSource ctfSource) {
        fCtfSource = ctfSource;
    }

    /** @return where the archive is extracted */
    public MWCtfExtractLocation getExtractLocation() {
        return fExtractLocation;
    }
}
