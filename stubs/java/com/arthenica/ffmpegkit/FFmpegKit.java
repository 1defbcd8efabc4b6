// Stand-in for FFmpegKit (com.arthenica.ffmpegkit.FFmpegKit): runs the system's ffmpeg program
// (/usr/bin/ffmpeg) with the given arguments and waits for it to finish.
package com.arthenica.ffmpegkit;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class FFmpegKit {
    private static final String FFMPEG = "/usr/bin/ffmpeg";

    private FFmpegKit() {
    }

    /**
     * Runs the ffmpeg program found at that path as a separate process, unlike FFmpegKit, which
     * runs its own bundled ffmpeg library inside the app.
     */
    public static FFmpegSession executeWithArguments(String[] arguments) {
        List<String> commandLine = new ArrayList<>();
        commandLine.add(FFMPEG);
        commandLine.add("-nostdin");
        for (String argument : arguments) {
            commandLine.add(argument);
        }
        ProcessBuilder builder = new ProcessBuilder(commandLine)
                .redirectErrorStream(true)
                .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")));
        try {
            Process process = builder.start();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                in.transferTo(output);
            }
            int exitCode = process.waitFor();
            return new FFmpegSession(new ReturnCode(exitCode), output.toString(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return new FFmpegSession(new ReturnCode(1), String.valueOf(e));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return new FFmpegSession(new ReturnCode(ReturnCode.CANCEL), String.valueOf(e));
        }
    }
}
