/*
 * Plain data record pairing a play URL with its definition type for logging.
 */
package com.calmelia.tv.logger.util.logsystem;

import com.calmelia.tv.entity.DefinitionType;

public class LoggerPlayInfo {
    public String playUrl;
    public DefinitionType definition;
}
