/*
 * Hooks the Architectury setup lifecycle event so that, once setup fires, the shared network
 * instance on Epod registers its server-to-client and client-to-server payload types.
 */
package com.gitlab.rentevan.epod.server;

import com.gitlab.rentevan.epod.Epod;

import dev.architectury.event.events.common.LifecycleEvent;

public class EpodServer {
    
    public static void init() {
        LifecycleEvent.SETUP.register(EpodServer::onSetup);
    }

    static void onSetup() {
        registerPayloads();
    }

    static void registerPayloads() {
        Epod.NETWORK.initS2CPayloads();
        Epod.NETWORK.initC2SPayloads();
    }

}
