/*
 * Storage for video play records. The base Storage class caches stored items and, once their count
 * reaches the limit, writes them as JSON to a file named from epoch millis plus the ".vp" suffix
 * returned below.
 */
package com.calmelia.tv.logger.util.logsystem.storage;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calmelia.tv.logger.util.logsystem.bean.LogItem;
import com.calmelia.tv.logger.util.logsystem.bean.VideoPlayLogItem;

import java.io.File;
import java.io.FileReader;
import java.util.List;

/**
 * Storage for video play logs.
 */
public class VideoPlayStorage extends Storage {
  /**
   * @param maxCacheCount
   */
  public VideoPlayStorage(int maxCacheCount) {
    super(maxCacheCount);
  }

  @Override
  public String getFileSuffix() {
    return VIDEO_PLAY_FILE_SUFFIX;
  }

  @Override
  public List<LogItem> readLogItemsFromFile(File file) throws Exception {
    Gson gson = new Gson();
    FileReader fileReader = new FileReader(file);
    List<LogItem> items;
    try {
      items = gson.fromJson(fileReader,
          new TypeToken<List<VideoPlayLogItem>>() {}.getType());
    } finally {
      fileReader.close();
    }
    return items;
  }

}
