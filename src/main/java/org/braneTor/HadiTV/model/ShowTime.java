/*
 * Mutable holder for one schedule entry: a time, a name and a description, each starting as an
 * empty string, so a getter returns "" until its setter runs.
 */
package org.braneTor.HadiTV.model;

public class ShowTime {

	private String time = "";
	private String name = "";
	private String description = "";
	
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}
