/*
 * Holds one group of shape words as plain data: a type name, a type id and a list of emoticon
 * entries. Each entry carries its own ids, name, word, keywords, position and length. There are
 * only getters and setters, so every value is whatever the filling code set. Only the nested entry
 * type implements Serializable.
 */
package com.ixnetor.community.ui.view.shapeword;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * <br>
 * 类描述:艺术字实体类
 * 
 */
public class ShapeWordEntity {
	private String typename;
	// 表情类型id
	private int etid;
	/**
	 * Null until setEmoticons is called. The getter returns this same list reference, so callers
	 * that modify it change the entity.
	 */
	private List<EmoticonsEntity> emoticons;
	
	
	public void setTypename(String typename) {
		this.typename = typename;
	}
	public void setEtid(int etid) {
		this.etid = etid;
	}

	
	public void setEmoticons(List<EmoticonsEntity> emoticons) {
		this.emoticons = emoticons;
	}
	public String getTypename() {
		return typename;
	}
	public int getEtid() {
		return etid;
	}
	
	public List<EmoticonsEntity> getEmoticons() {
		return emoticons;
	}
	public static class EmoticonsEntity implements Serializable{
		private int emid;
		private int etid;
		private String emname;
		private String eword;
		private String keywords;
		/**
		 * emposition and emlength are stored as given; nothing here checks them against eword.
		 */
		private int emposition;
		private int emlength;
		
		public int getEmid() {
			return emid;
		}
		public void setEmid(int emid) {
			this.emid = emid;
		}
		public void setEtid(int etid) {
			this.etid = etid;
		}
		public void setEmname(String emname) {
			this.emname = emname;
		}
		public void setEword(String eword) {
			this.eword = eword;
		}
		public void setKeywords(String keywords) {
			this.keywords = keywords;
		}
		public void setEmposition(int emposition) {
			this.emposition = emposition;
		}
		public void setEmlength(int emlength) {
			this.emlength = emlength;
		}
		public int getEtid() {
			return etid;
		}
		public String getEmname() {
			return emname;
		}
		public String getEword() {
			return eword;
		}
		public String getKeywords() {
			return keywords;
		}
		public int getEmposition() {
			return emposition;
		}
		public int getEmlength() {
			return emlength;
		}

	}


}
