/*
 * Checks the RiskAssessment component against hand-worked figures from one five-period, two-asset
 * example, and checks how it is built and called. Instances are built from the archive beside the
 * class, from a copied folder or from options, and called with counts, lists or arrays. The tests
 * also cover disposal, error reporting and an RMI proxy. Every test builds its own instances, and
 * disposeAll runs after each one.
 */
package riskAssessment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.remoting.RemoteProxy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RiskAssessmentTest {
    /** Equal weights give portfolio returns 0.03, -0.01, 0.01, -0.03, 0: mean 0, std sqrt(0.0005). */
    private static final double[][] sReturns
        = {{0.06, 0}, {-0.02, 0}, {0, 0.02}, {-0.03, -0.03}, {0.01, -0.01}};
    /**
     * Halves weight each column, so each portfolio return is its row's mean, e.g. (0.06 + 0) / 2 =
     * 0.03.
     */
    private static final double[] sWeights = {0.5, 0.5};
    /** Historical at 0.6 (k = 2), horizon 4 (sqrt 2), value 100, risk-free 0.001, 20 periods a year. */
    private static final Object[] sHistorical = {sReturns, sWeights, 0.6, 4, 100, 0.001, 20};

    /**
     * JUnit creates fresh folders for each test and deletes them afterwards.
     */
    @Rule
    public TemporaryFolder fFolder = new TemporaryFolder();

    @After
    public void disposeAll() {
        // Runs even when a test fails, so instances left undisposed don't outlive their test.
        RiskAssessment.disposeAllInstances();
    }

    @Test
    public void mainPrintsTheSixFigures() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // MWMCR.invoke prints Octave's output through System.out, so swapping the stream captures
        // what main prints.
        System.setOut(new PrintStream(out, true));
        try {
            RiskAssessment.main(new String[] {"[0.012 -0.02 0.015 -0.031 0.007 0.022]", "", "0.8"});
        } finally {
            // Restored in finally so a throwing main doesn't leave later tests writing into the
            // buffer.
            System.setOut(console);
        }
        assertEquals("valueAtRisk: 0.031\nexpectedShortfall: 0.031\nvolatility: 0.33741\n"
                     + "maxDrawdown: 0.0361357\nsharpeRatio: 0.622389\nriskLevel: medium\n", out.toString());
    }

    @Test
    public void figuresMatchHandWorkedValues() throws MWException {
        RiskAssessment risk = new RiskAssessment();
        // Losses 0.03, 0.01, 0, -0.01, -0.03: VaR 0.01, ES 0.02, each times 2 * 100; 0.02 <= lowLimit.
        Object[] out = risk.riskAssessment(6, sHistorical);
        // Volatility is sqrt(0.0005 * 20) = 0.1. Growth 1.03, 1.0197, 1.029897, 0.99900009 falls
        // from its 1.03 peak. Sharpe is (0 - 0.001) / sqrt(0.0005) * sqrt(20) = -0.2.
        assertFigures(out, 2, 4, 0.1, 1 - 0.99900009 / 1.03, -0.2);
        assertEquals("low", out[5]);
        // One-period std scaled by sqrt(4) * 100, and the standard normal quantile at 0.975.
        double s = Math.sqrt(0.0005) * 200;
        double z = 1.959963984540054;
        out = risk.riskAssessment(6, sReturns, sWeights, 0.975, 4, 100, 0, 252, 0.02, 0.05, "parametric");
        // Normal expected shortfall: s times the density at z, over the 0.025 tail.
        assertFigures(out, z * s, s * Math.exp(-z * z / 2) / (Math.sqrt(2 * Math.PI) * 0.025));
        assertEquals("high", out[5]);
        // Unscaled shortfall 0.02 exceeds the 0.01 given as lowLimit here.
        assertEquals("medium", risk.riskAssessment(6, sReturns, sWeights, 0.6, 4, 100, 0, 252, 0.01)[5]);
    }

    @Test
    public void folderConstructorReadsTheArchiveInThatFolder() throws Exception {
        File folder = fFolder.newFolder();
        // Copies the archive shipped beside the factory class into a new folder.
        Files.copy(Paths.get(RiskAssessmentMCRFactory.class.getResource("riskAssessment.ctf").toURI()),
                   folder.toPath().resolve("riskAssessment.ctf"));
        assertArrayEquals(new RiskAssessment().riskAssessment(6, sHistorical),
                          new RiskAssessment(folder.getPath()).riskAssessment(6, sHistorical));
        // A fresh empty folder holds no archive, so construction fails.
        assertThrows(MWException.class, () -> new RiskAssessment(fFolder.newFolder().getPath()));
    }

    @Test
    public void optionsWithoutSourceTakeTheJarsArchive() throws MWException {
        MWComponentOptions options
            = new MWComponentOptions(new MWCtfExtractLocation(fFolder.getRoot().getPath()), null);
        assertFigures(new RiskAssessment(options).riskAssessment(1, sHistorical), 2);
        // The constructor must not write a source back into the caller's options.
        assertNull(options.getCtfSource());
    }

    @Test
    public void listAndArrayFormsFillTheCallersOutputs() throws MWException {
        RiskAssessment risk = new RiskAssessment();
        // Two nulls: invoke asks Octave for lhs.size() outputs and sets them by index.
        List<Object> lhs = new ArrayList<Object>(Arrays.asList(null, null));
        risk.riskAssessment(lhs, Arrays.asList(sHistorical));
        assertFigures(lhs.toArray(), 2, 4);
        Object[] array = new Object[6];
        risk.riskAssessment(array, sHistorical);
        assertEquals("low", array[5]);
    }

    @Test
    public void disposedInstancesRefuseCalls() throws MWException {
        RiskAssessment first = new RiskAssessment();
        RiskAssessment second = new RiskAssessment();
        RiskAssessment third = new RiskAssessment();
        first.dispose();
        assertThrows(MWException.class, () -> first.riskAssessment(1, sHistorical));
        // Reaches the two instances still live, not only the disposed one.
        RiskAssessment.disposeAllInstances();
        assertThrows(MWException.class, () -> second.riskAssessment(1, sHistorical));
        assertThrows(MWException.class, () -> third.riskAssessment(1, sHistorical));
    }

    @Test
    public void badInputsEndInMWException() throws MWException {
        RiskAssessment risk = new RiskAssessment();
        // Each case asks one output; the message is matched as a substring.
        assertError("returns must hold at least two periods", risk, new double[] {0.01});
        assertError("weights must hold one value per column", risk, sReturns, new double[] {1});
        assertError("confidence must lie strictly between 0 and 1", risk, sReturns, sWeights, 1.5);
        assertError("method must be", risk, sReturns, sWeights, 0.95, 1, 1, 0, 252, 0.02, 0.05, "other");
        assertError("too many inputs", risk, sReturns, sWeights, 0.95, 1, 1, 0, 252, 0.02, 0.05, "historical", 1);
    }

    @Test
    public void remoteCallsReachTheInstance() throws Exception {
        // Makes the exported stub address this host.
        System.setProperty("java.rmi.server.hostname", "localhost");
        RiskAssessmentRemote remote
            = RemoteProxy.newProxyFor(new RiskAssessment(), RiskAssessmentRemote.class, false);
        assertArrayEquals(new RiskAssessment().riskAssessment(6, sHistorical),
                          remote.riskAssessment(6, sHistorical));
        remote.dispose();
        // The proxy's handler wraps the MWException as RemoteException.
        assertThrows(RemoteException.class, () -> remote.riskAssessment(1, sHistorical));
    }

    /**
     * Only the leading expected.length outputs are checked, and the Double cast requires each to
     * be scalar.
     */
    private static void assertFigures(Object[] out, double... expected) {
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], (Double) out[i], 1e-9);
        }
    }

    private static void assertError(String message, RiskAssessment risk, Object... rhs) {
        MWException e = assertThrows(MWException.class, () -> risk.riskAssessment(1, rhs));
        // The actual message serves as failure text when the substring is absent.
        assertTrue(e.getMessage(), e.getMessage().contains(message));
    }
}
