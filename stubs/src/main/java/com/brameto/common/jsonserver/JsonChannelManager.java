// Stand-in for the maker's library (com.brameto.common), which no registry serves.
package com.brameto.common.jsonserver;

import com.brameto.common.BaseChannelManager;

/**
 * The channels of the JSON server; byte[] replies (JSON text) get the 4-byte length header from
 * the server's pipeline.
 */
public class JsonChannelManager extends BaseChannelManager {
    private static final JsonChannelManager INSTANCE = new JsonChannelManager();

    private JsonChannelManager() {
    }

    public static JsonChannelManager getInstance() {
        return INSTANCE;
    }
}
