/*
 * Runs systemctl status for one service and returns its standard output decoded as UTF-8, while
 * its error output goes to this process's own standard error.
 */
package com.ericsson.servicecheck;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Asks systemd for a service's status through systemctl.
 */
public class StatusChecker {

    /**
     * Runs systemctl status for the service and returns what it prints on standard output, empty
     * when it prints nothing.
     */
    public String checkServiceStatus(String serviceName) throws IOException {
        Process process = new ProcessBuilder("systemctl", "status", serviceName)
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        try (InputStream output = process.getInputStream()) {
            // readAllBytes blocks until systemctl closes its output, so the returned text is
            // complete.
            return new String(output.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

}
