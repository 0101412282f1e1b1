/*
 * Answers a GET with whether the xportmanager service is running. The status text comes from
 * StatusChecker, and the presence of "active (running)" in it decides the reply. The reply is
 * "service is running" with 200 for a match, or "service is stopped" with 500 otherwise.
 */
package com.ericsson.servicecheck;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class XportmanagerHealthCheckServlet extends HttpServlet {
    private static final long serialVersionUID = 1L;
    /**
     * The servlet creates one checker and uses it for every GET.
     */
    private StatusChecker checker = new StatusChecker();
    /**
     * @see HttpServlet#HttpServlet()
     */
    public XportmanagerHealthCheckServlet() {
        super();
    }

    /**
     * @see HttpServlet#doGet(HttpServletRequest request, HttpServletResponse
     *      response)
     */
    protected void doGet(HttpServletRequest request,
            HttpServletResponse response) throws ServletException, IOException {
        response.setContentType("application/json");
        String serviceStatus = checker.checkServiceStatus("xportmanager");
        // Because the index must exceed 0, only a phrase found after the first character counts as
        // running; at index 0 or missing (-1) the request gets the stopped reply, and a null
        // status would throw NullPointerException.
        if (serviceStatus.indexOf("active (running)") > 0){
            response.getWriter().write("service is running");
            response.setStatus(HttpServletResponse.SC_OK);
        } else {
            response.getWriter().write("service is stopped");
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
