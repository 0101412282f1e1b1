/*
 * Reports over HTTP whether the collectd service is up. A GET asks StatusChecker for the service's
 * status text and looks for "active (running)" in it. A match answers "Running" with 200, and
 * anything else answers "Stopped" with 500.
 */
package com.ericsson.servicecheck;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CollectdHealthCheckServlet extends HttpServlet {
    private static final long serialVersionUID = 1L;
    /**
     * Created along with the servlet and reused by every GET it handles.
     */
    private StatusChecker checker = new StatusChecker();

    /**
     * @see HttpServlet#HttpServlet()
     */
    public CollectdHealthCheckServlet() {
        super();
    }

    /**
     * @see HttpServlet#doGet(HttpServletRequest request, HttpServletResponse response)
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        response.setContentType("application/json");
        String serviceStatus = checker.checkServiceStatus("collectd");

        // The phrase must start after the first character: at index 5 this gives Running, but at
        // index 0 or when absent (-1) it gives Stopped; a null status would throw
        // NullPointerException here.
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
