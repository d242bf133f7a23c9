// Stand-in for the MATLAB Runtime's Java library: runs the component's MATLAB code with GNU Octave.
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * A runtime instance: the component's extracted CTF archive, whose MATLAB functions it runs in
 * GNU Octave ({@code octave-cli}), one Octave process a call.
 */
public class MWMCR {
    private final File fDirectory;
    private volatile boolean fDisposed;

    private MWMCR(File directory) {
        fDirectory = directory;
    }

    /**
     * Extracts the archive componentName.ctf from the options' source into a folder named
     * componentId under their extract location.
     * @return the runtime instance
     * @throws MWException the archive can't be found or extracted
     */
    public static MWMCR newInstance(MWComponentOptions options, Class<?> componentClass,
                                    String componentName, String componentId, int[] version)
        throws MWException {
        File directory = new File(options.getExtractLocation().getPath(), componentId);
        try (ZipInputStream zip = new ZipInputStream(options.getCtfSource().open(componentName))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(directory, entry.getName());
                if (!entry.isDirectory()) {
                    file.getParentFile().mkdirs();
                    Files.copy(zip, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (IOException e) {
            throw new MWException("CTF archive " + componentName + ".ctf can't be opened: " + e);
        }
        return new MWMCR(directory);
    }

    /**
     * Calls the function with lhs.size() outputs, set into lhs. Inputs: Number, Boolean, String,
     * double[] (row vector), double[][] (matrix). Outputs: Double for a numeric scalar,
     * double[][] for a larger array, String for char. Printing goes to System.out.
     * @throws MWException the function ended in an error, or Octave could not be run
     */
    public void invoke(List lhs, List rhs, MWFunctionSignature signature) throws MWException {
        if (fDisposed) {
            throw new MWException("This runtime instance has been disposed");
        }
        StringBuilder inputs = new StringBuilder();
        for (Object input : rhs) {
            inputs.append(inputs.length() == 0 ? "" : ", ").append(toOctave(input));
        }
        File work = null;
        try {
            work = Files.createTempDirectory("mcr").toFile();
            StringBuilder outputs = new StringBuilder();
            for (int i = 1; i <= lhs.size(); i++) {
                outputs.append(i == 1 ? "o" : ", o").append(i);
            }
            String call = signature.fName + "(" + inputs + ");\n";
            String script = lhs.isEmpty() ? call : "[" + outputs + "] = " + call
                + "o = {" + outputs + "};\nfor i = 1:numel(o)\n  x = o{i};\n"
                + "  f = fopen(sprintf('%s/%d', " + toOctave(work.getPath()) + ", i), 'w');\n"
                + "  if ischar(x) fprintf(f, 'c%s', x);\n"
                + "  else fprintf(f, 'n%d %d', size(x)); fprintf(f, ' %.17g', double(x)); end\n"
                + "  fclose(f);\nend\n";
            File scriptFile = new File(work, "script.m");
            Files.write(scriptFile.toPath(), script.getBytes(StandardCharsets.UTF_8));
            Process octave = new ProcessBuilder("octave-cli", "--norc", "--quiet", "--no-history")
                .directory(fDirectory).redirectInput(scriptFile)
                .redirectOutput(new File(work, "out")).redirectError(new File(work, "err")).start();
            int status = octave.waitFor();
            System.out.print(read(work, "out"));
            if (status != 0) {
                throw new MWException(read(work, "err").trim());
            }
            for (int i = 0; i < lhs.size(); i++) {
                String text = read(work, "" + (i + 1));
                lhs.set(i, text.startsWith("c") ? text.substring(1) : toJava(text.substring(1)));
            }
        } catch (IOException | InterruptedException e) {
            throw new MWException("Octave could not run " + signature.fName + ": " + e);
        } finally {
            if (work != null) {
                for (File file : work.listFiles()) {
                    file.delete();
                }
                work.delete();
            }
        }
    }

    /**
     * Calls the function with each argument as char and no outputs.
     * @throws MWException the function ended in an error, or Octave could not be run
     */
    public void runMain(MWFunctionSignature signature, String[] args) throws MWException {
        invoke(new ArrayList<Object>(), Arrays.asList(args), signature);
    }

    /** @return the inputs as a List */
    public static List<Object> getRhsCompat(Object[] rhs, MWFunctionSignature signature) {
        return Arrays.asList(rhs);
    }

    /** Ends this instance: later calls throw MWException. */
    public void dispose() {
        fDisposed = true;
    }

    private static String toOctave(Object value) throws MWException {
        if (value instanceof Number) {
            return Double.toString(((Number) value).doubleValue()).replace("Infinity", "Inf");
        } else if (value instanceof Boolean) {
            return value.toString();
        } else if (value instanceof String) {
            return "'" + ((String) value).replace("'", "''") + "'";
        } else if (value instanceof double[]) {
            return toOctave(new double[][] {(double[]) value});
        } else if (value instanceof double[][]) {
            StringBuilder matrix = new StringBuilder("[");
            for (double[] row : (double[][]) value) {
                for (double element : row) {
                    matrix.append(toOctave(element)).append(",");
                }
                matrix.append(";");
            }
            return matrix.append("]").toString();
        }
        throw new MWException("Unsupported input type: " + value);
    }

    private static String read(File folder, String name) throws IOException {
        return new String(Files.readAllBytes(new File(folder, name).toPath()), StandardCharsets.UTF_8);
    }

    /** Reads "rows columns values..." (values in column order) as a Double or double[][]. */
    private static Object toJava(String text) {
        String[] parts = text.trim().split(" ");
        double[][] matrix = new double[Integer.parseInt(parts[0])][Integer.parseInt(parts[1])];
        for (int i = 2; i < parts.length; i++) {
            int index = i - 2;
            matrix[index % matrix.length][index / matrix.length]
                = Double.parseDouble(parts[i].replace("Inf", "Infinity"));
        }
        return parts.length == 3 ? (Object) matrix[0][0] : matrix;
    }
}
