/*
 * Drives each health-check servlet with a mocked GET while a process named after its service runs,
 * then again after that process is killed, checking the response status and body each time.
 */
package com.ericsson.servicecheck;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each servlet answers GET through the real StatusChecker and the systemctl stand-in, first while
 * a process named after its service runs, then after it has ended.
 */
public class HealthCheckServletTest {
    /**
     * Holds the symlink; JUnit creates a fresh folder before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void collectd() throws Exception {
        check(new CollectdHealthCheckServlet(), "collectd", "Running", "Stopped");
    }

    @Test
    public void commonBackupFollowsCrond() throws Exception {
        check(new CommonBackupHealthCheckServlet(), "crond", "Running", "Stopped");
    }

    @Test
    public void logstash() throws Exception {
        check(new LogstashHealthCheckServlet(), "logstash", "service is running",
                "service is stopped");
    }

    @Test
    public void xportmanager() throws Exception {
        check(new XportmanagerHealthCheckServlet(), "xportmanager", "service is running",
                "service is stopped");
    }

    @Test
    public void xporttomcat() throws Exception {
        check(new XporttomcatHealthCheckServlet(), "xporttomcat", "service is running",
                "service is stopped");
    }

    private void check(HttpServlet servlet, String service, String running, String stopped)
            throws Exception {
        // Linking to /bin/sleep under the service's name makes the started process carry that
        // name, and 60 seconds keeps it alive through the first request.
        Path sleep = Files.createSymbolicLink(folder.getRoot().toPath().resolve(service),
                Paths.get("/bin/sleep"));
        Process process = new ProcessBuilder(sleep.toString(), "60").start();
        try {
            get(servlet, HttpServletResponse.SC_OK, running);
        } finally {
            process.destroy();
            // Waiting for the exit ensures the process is gone before the second request, which
            // would otherwise race its shutdown.
            process.waitFor();
        }
        get(servlet, HttpServletResponse.SC_INTERNAL_SERVER_ERROR, stopped);
    }

    private void get(HttpServlet servlet, int status, String body) throws Exception {
        HttpServletRequest request = mock(HttpServletRequest.class);
        // HttpServlet.service picks the handler from getMethod, so this routes the call to doGet.
        when(request.getMethod()).thenReturn("GET");
        HttpServletResponse response = mock(HttpServletResponse.class);
        StringWriter written = new StringWriter();
        when(response.getWriter()).thenReturn(new PrintWriter(written, true));
        servlet.service(request, response);
        // The status must have been set exactly once, to the expected value.
        verify(response).setStatus(status);
        // The body must match with nothing extra, not even a trailing line break.
        assertEquals(body, written.toString());
    }
}
