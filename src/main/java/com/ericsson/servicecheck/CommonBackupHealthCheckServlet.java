/*
 * Reports over HTTP whether the crond service is up. A GET asks StatusChecker for the status text
 * of "crond" and searches it for "active (running)". A match answers "Running" with 200, and
 * anything else answers "Stopped" with 500.
 */
package com.ericsson.servicecheck;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CommonBackupHealthCheckServlet extends HttpServlet {
    private static final long serialVersionUID = 1L;
    /**
     * A single checker is built with the servlet and shared by all the GETs it serves.
     */
    private StatusChecker checker = new StatusChecker();
    /**
     * @see HttpServlet#HttpServlet()
     */
    public CommonBackupHealthCheckServlet() {
        super();
    }

    /**
     * @see HttpServlet#doGet(HttpServletRequest request, HttpServletResponse
     *      response)
     */
    protected void doGet(HttpServletRequest request,
            HttpServletResponse response) throws ServletException, IOException {
        response.setContentType("application/json");
        String serviceStatus = checker.checkServiceStatus("crond");

        // The test is "greater than 0", not "at least 0", so a status whose text begins with the
        // phrase (index 0) falls into the Stopped branch, just like a missing one (-1).
        if (serviceStatus.indexOf("active (running)") > 0){
            response.getWriter().write("Running");
            response.setStatus(HttpServletResponse.SC_OK);
        } else {
            response.getWriter().write("Stopped");
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }

    }

    /**
     * @see HttpServlet#doPost(HttpServletRequest request, HttpServletResponse
     *      response)
     */
    protected void doPost(HttpServletRequest request,
            HttpServletResponse response) throws ServletException, IOException {
    }

}
