// Stand-in for the ad service's request, whose package no registry here serves. It carries only
// the text that the app hands its builder; nothing is sent anywhere.
package com.google.android.gms.ads;

public class AdRequest {

	final String agent;

	AdRequest(String agent) {
		this.agent = agent;
	}

	public static class Builder {

		private String agent;

		public Builder c(String agent) {
			this.agent = agent;
			return this;
		}

		public AdRequest build() {
			return new AdRequest(agent);
		}
	}
}
