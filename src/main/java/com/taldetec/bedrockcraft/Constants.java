/*
 * Holds the mod id used in namespaced identifiers, the display name, and the shared logger named
 * after it.
 */
package com.taldetec.bedrockcraft;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The mod's identity and logger. */
public final class Constants {

    public static final String MOD_ID = "bedrockcraft";
    public static final String MOD_NAME = "Bedrock Chunks";
    public static final Logger LOG = LoggerFactory.getLogger(MOD_NAME);

    private Constants() {}
}
