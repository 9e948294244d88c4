/*
 * Read-only holder for a list of advert picture entries plus a count. Neither class declares
 * setters or constructors, and the count field has no getter, so only the list and each entry's
 * fields can be read.
 */
package com.calmelia.tv.entity;

import java.util.List;

public class AdvPicUrls {
	
	private List<AdvPicUrl> loadings;
	private int count;
	
	public List<AdvPicUrl> getloadings()
	{
		return loadings;
	}

	public static class AdvPicUrl {
		private int id;
		private int status;
		private String end_time;
		private int type;
		private String url;
		private int skin;
		private String chat_room;
		
		public int getId()
		{
			return id;
		}
		
		public int getStatus()
		{
			return status;
		}
		
		public String getEnd_time()
		{
			return end_time;
		}
		
		public int getType()
		{
			return type;
		}
		
		public String getUrl()
		{
			return url;
		}
		
		public int getSkin()
		{
			return skin;
		}
		
		public String getChat_room()
		{
			return chat_room;
		}
		
	}
}
