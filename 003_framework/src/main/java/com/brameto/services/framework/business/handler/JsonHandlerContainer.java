package com.brameto.services.framework.business.handler;

/**
 * @desc : Json Handler Container
 */
public interface JsonHandlerContainer {

    /**
     * Add Json Handler into container
     *
     * @param serviceName	service name
     * @param webService	Web-Service Object
     */
    void addJsonService(String serviceName, JsonHandler webService);

    /**
     * Get Json Handler Object
     *
     * @param serviceName 	service name
     * @return Json Handler Object
     */
    JsonHandler getJsonService(String serviceName);

    /**
     * Remove Json Handler Object
     *
     * @param serviceName 	service name
     * @return Json Handler Object
     */
    JsonHandler removeJsonService(String serviceName);
}
