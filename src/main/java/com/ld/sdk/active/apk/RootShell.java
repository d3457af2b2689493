/*
 * Runs command lines by writing them to the standard input of one "su" or "sh" process, followed
 * by "exit", and packs the exit code and the output text into a CommandResult. checkRoot uses this
 * with a harmless echo to test whether su can run commands.
 */
package com.ld.sdk.active.apk;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class RootShell {

    public static CommandResult execCommand(String command, boolean isRoot, boolean isNeedData) {
        return execCommands(new String[]{command}, isRoot, isNeedData);
    }

    /**
     * The exit code stays -1 when no commands are given or the process fails before waitFor, so
     * callers can treat anything but 0 as failure. Null entries in the array are skipped.
     */
    public static CommandResult execCommands(String[] commands, boolean isRoot, boolean isNeedData) {
        int result = -1;
        if (commands == null || commands.length == 0) {
            return new CommandResult(result, null, null);
        }

        Process process = null;
        DataOutputStream os = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;

        try {
            // Commands go through standard input, not as exec arguments, so all of them run in the
            // same shell session; the final "exit" makes the shell close its output so the reads
            // below reach their end.
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                if (command != null) {
                    os.write(command.getBytes());
                    os.writeBytes("\n");
                    os.flush();
                }
            }
            os.writeBytes("exit\n");
            os.flush();
            // Both outputs are read to their end before the wait for the exit, the error output on
            // its own thread, even when no data is asked for: a full pipe would stop the shell and
            // the wait would never end.
            successMsg = new StringBuilder();
            errorMsg = new StringBuilder();
            successResult = new BufferedReader(new InputStreamReader(process.getInputStream()));
            errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            Thread errorReader = new Thread(new ShellErrorReader(errorResult, errorMsg));
            errorReader.start();
            String s;
            while ((s = successResult.readLine()) != null) {
                // readLine drops line breaks, so the output lines are joined with no separator.
                successMsg.append(s);
            }
            // Joining first ensures the error text is complete before the exit code is taken.
            errorReader.join();
            result = process.waitFor();
            if (!isNeedData) {
                successMsg = null;
                errorMsg = null;
            }
        } catch (IOException e) {
            // This message is matched so the result carries a marker when su itself can't be
            // started; the exit code stays -1.
            if (e.toString().contains("Command: [su] Working Directory: null")) {
                errorMsg = new StringBuilder();
                errorMsg.append("Command: [su] Working Directory: null");
            }
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (successResult != null) {
                    successResult.close();
                }
                if (errorResult != null) {
                    errorResult.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The process is destroyed on every path, including after a normal exit.
            if (process != null) {
                process.destroy();
            }
        }
        return new CommandResult(result, successMsg == null ? null : successMsg.toString(), errorMsg == null ? null : errorMsg.toString());
    }

    /**
     * True only when su runs the echo and exits with 0; a refused or missing su gives -1 or a
     * non-zero code.
     */
    public static boolean checkRoot() {
        CommandResult result = execCommand("echo root", true, false);
        return result.exitCode == 0;
    }

}
