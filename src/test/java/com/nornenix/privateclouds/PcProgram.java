package com.nornenix.privateclouds;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The PC program of stubs/pc (target/native/pc), started on loopback as the tests run it. */
public final class PcProgram {
    public final Process process;
    /** The bind QR text it printed ("did=ID"). */
    public final String qr;

    /**
     * Starts it on folder with the options, its output into log; once it has printed its ports
     * and QR text (5 s at most), its discovery address is added to the "sockets.discovery" setting.
     */
    public PcProgram(File folder, File log, String... options) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList("target/native/pc", folder.getPath(), "127.0.0.1:0"));
        command.addAll(Arrays.asList(options));
        process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log).start();
        Matcher printed = Pattern.compile("(?s)discovery 127.0.0.1:(\\d+).*qr: (\\S+)").matcher("");
        for (int i = 0; i < 250 && !printed.reset(new String(Files.readAllBytes(log.toPath()))).find(); i++) {
            Thread.sleep(20);
        }
        assertTrue(printed.find(0));
        String others = System.getProperty("sockets.discovery");
        System.setProperty("sockets.discovery", (others == null ? "" : others + ",") + "127.0.0.1:" + printed.group(1));
        qr = printed.group(2);
    }

    /** A command typed into a PC program. */
    public static void tell(Process pc, String command) throws Exception {
        pc.getOutputStream().write((command + "\n").getBytes());
        pc.getOutputStream().flush();
    }
}
