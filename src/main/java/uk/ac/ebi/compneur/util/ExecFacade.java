/*
 * Runs an external command through Runtime.exec and collects its exit value and its standard
 * output and error as strings. The private exec closes the child's input, drains both output
 * streams at the same time on two ReaderThreads, waits for both threads and then for the process,
 * and only then builds the ExecResponse. Reading both streams concurrently keeps a child that
 * fills one pipe from stalling while the other is being read.
 */
package uk.ac.ebi.compneur.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * @desc  Facade for exec commands using the running Java virtual machine.
 */
public final class ExecFacade
{
    /**
     * Holds the result of one command; stdout and stderr hold the joined lines of each stream.
     */
    public final static class ExecResponse
    {
        public int exitValue;
        public String stdout;
        public String stderr;

        private ExecResponse(String stdout, String stderr, int exitValue)
        {
            this.stdout    = stdout;
            this.stderr    = stderr;
            this.exitValue = exitValue;
        }
    }

    public static ExecResponse exec(String command)
        throws IOException
    {
        return exec(Runtime.getRuntime().exec(command));
    }

    public static ExecResponse exec(String command, String[] envp)
        throws IOException
    {
        return exec(Runtime.getRuntime().exec(command, envp));
    }

    public static ExecResponse exec(String command, String[] envp, File dir)
        throws IOException
    {
        return exec(Runtime.getRuntime().exec(command, envp, dir));
    }

    public static ExecResponse exec(String[] commandArray)
        throws IOException
    {
        return exec(Runtime.getRuntime().exec(commandArray));
    }

    public static ExecResponse exec(String[] commandArray, String[] envp)
        throws IOException
    {
        return exec(Runtime.getRuntime().exec(commandArray, envp));
    }

    public static ExecResponse exec(String[] commandArray, String[] envp, File dir)
        throws IOException
    {
        return exec(Runtime.getRuntime().exec(commandArray, envp, dir));
    }

    private ExecFacade() {}

    /**
     * Each public overload starts the process and hands it here; I/O failures while reading either
     * stream come back as IOException.
     */
    private static ExecResponse exec(Process process)
        throws IOException
    {
        // Nothing is written to the child, so its input ends at once and a command that reads it
        // does not wait.
        process.getOutputStream().close();

        ReaderThread stdout_reader = new ReaderThread(process.getInputStream());
        ReaderThread stderr_reader = new ReaderThread(process.getErrorStream());

        try
        {
            try
            {
                stdout_reader.start();
                stderr_reader.start();

                // An interrupt is ignored and the join retried, so the output is never read before
                // both readers have finished.
                while (true)
                {
                    try
                    {
                        stdout_reader.join();
                        stderr_reader.join();
                        break;
                    }
                    catch (InterruptedException e)
                    {
                    }
                }

                // A reader's failure is thrown here, on the caller's thread, and unwrapped below.
                if (stdout_reader.exception != null) throw stdout_reader.exception;
                if (stderr_reader.exception != null) throw stderr_reader.exception;
            }
            catch (RuntimeException e)
            {
                // Turns a reader's wrapper back into the IOException it carries.
                throw (IOException)e.getCause();
            }
        }
        finally
        {
            // Runs even when an exception is rethrown, and retries after interrupts, so exitValue
            // below is read only from a finished process; exitValue would throw otherwise.
            while (true)
            {
                try
                {
                    process.waitFor();
                    break;
                }
                catch (InterruptedException e)
                {
                }
            }
        }

        return new ExecResponse(stdout_reader.read, stderr_reader.read, process.exitValue());
    }

    ////////////////////------------------==================**************==================------------------////////////////////

    private final static class ReaderThread extends Thread
    {
        private InputStream      input_stream;
        private String           read;
        private RuntimeException exception;

        private ReaderThread(InputStream inputStream)
        {
            input_stream = inputStream;
            // Starts empty, so a stream with no output gives an empty string, never null.
            read         = "";
        }

        public void run()
        {
            BufferedReader br = null;

            try
            {
                // Decodes with the platform's default charset, since no charset is given.
                br = new BufferedReader(new InputStreamReader(input_stream));

                String line_read;

                while ((line_read = br.readLine()) != null)
                {
                    // readLine drops line terminators and nothing adds them back, so output
                    // "a\nb\n" is stored as "ab".
                    read += line_read;
                }
            }
            catch (IOException e)
            {
                // Kept for exec, since an exception thrown here would end only this thread.
                exception = new RuntimeException(e);
            }
            finally
            {
                if (br != null)
                {
                    try
                    {
                        br.close();
                    }
                    catch (IOException e)
                    {
                    }
                }
            }
        }
    }

    ////////////////////------------------==================**************==================------------------////////////////////
}
