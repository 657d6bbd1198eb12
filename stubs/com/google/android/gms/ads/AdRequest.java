// Stand-in for the ad service's request, whose package no registry here serves. It carries
// nothing and is sent nowhere.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		/**
		 * The agent is dropped here, unlike the real builder.
		 */
		public Builder setRequestAgent(String requestAgent) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
