// Stand-in for the maker's library (com.brameto.common), which no registry serves.
package com.brameto.common.frameclient;

import org.jboss.netty.bootstrap.ClientBootstrap;

/**
 * Gives the client bootstrap of a framing style by name.
 */
public interface IBootstrapManager {
    ClientBootstrap getClientBootstrap(String bootName);
}
