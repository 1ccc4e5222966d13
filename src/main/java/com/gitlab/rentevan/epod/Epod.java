/*
 * Starts the mod: it submits all content registrations first, then runs the setup for the current
 * side, and finally the setup shared by both sides. It also holds the mod id, the logger and the
 * single network object that the shared server setup hands the server to.
 */
package com.gitlab.rentevan.epod;

import com.gitlab.rentevan.epod.client.EpodClient;
import com.gitlab.rentevan.epod.network.EpodNetwork;
import com.gitlab.rentevan.epod.server.EpodServer;

import dev.architectury.platform.Platform;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Epod
{
    public static final String MOD_ID = "epod";
    public static final Logger LOG = LoggerFactory.getLogger(MOD_ID);
    public static final EpodNetwork NETWORK = new EpodNetwork();

    public static void init()
    {
        EpodRegistries.init();

        switch(Platform.getEnv()) {
            case CLIENT:
                EpodClient.init();
                break;
            case DEDICATED_SERVER:
                EpodServer.init();
                break;
            // Any other environment skips side-specific setup and goes straight on to the shared
            // setup.
            default:
                break;
        }

        // Shared setup runs last on every environment, after any side-specific setup.
        EpodCommon.init();
    }
}
