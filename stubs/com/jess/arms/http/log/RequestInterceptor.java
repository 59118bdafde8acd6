// Stands in for MVPArms (com.jess.arms), which no registry serves: only the HTTP log levels are used.
package com.jess.arms.http.log;

public class RequestInterceptor {
    public enum Level {
        NONE, REQUEST, RESPONSE, ALL
    }
}
