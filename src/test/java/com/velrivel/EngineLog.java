/*
 * Reads and empties a UTF-8 text file whose path comes from the ENGINE_STUB_LOG environment
 * variable, one line per native call. Tests clear it, run a frame, then read its lines.
 */
package com.velrivel;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

/**
 * What reached the engine stand-in: its lines in the file that ENGINE_STUB_LOG names.
 */
public final class EngineLog {
    /**
     * Resolved once when the class loads; with the variable unset, Paths.get gets null and
     * EngineLog fails to initialise.
     */
    private static final Path FILE = Paths.get(System.getenv("ENGINE_STUB_LOG"));

    private EngineLog() {
    }

    public static void clear() throws IOException {
        // Writing zero bytes creates the file if absent and truncates it otherwise.
        Files.write(FILE, new byte[0]);
    }

    public static List<String> lines() throws IOException {
        // A missing file reads as no lines rather than an error, so lines works even before the
        // first clear.
        return Files.exists(FILE) ? Files.readAllLines(FILE, StandardCharsets.UTF_8) : Collections.<String>emptyList();
    }
}
