/*
 * Keeps a per-domain list of candidate ips and a position in it for retries. getNextDomain returns
 * the ip at the position. pointNextDomain moves the position on after a failure, and
 * setAvailableDomain moves a working ip to the front and resets the position to 0.
 */
package com.letv.coresdk.utils;

import com.letv.coresdk.http.LetvHttpLog;

import java.util.ArrayList;

public class HttpDomainManager {
	private  ArrayList<String>  mList;
	private  int mCurrentIpPos = 0;
	private final String[] mDomainIps;
	private  String mDomainIp;
	public HttpDomainManager(String[] domainIps) {
		mDomainIps = domainIps;
	}
	
	public synchronized void initCurrentIpPos(){
		mCurrentIpPos  = 0;
	}

	/**
	 * This does nothing until getNextDomain has built the list; an ip that is not in the list is
	 * still inserted at index 0.
	 */
	public synchronized void setAvailableDomain(String domain) {
		if(mDomainIp != null && mDomainIp.equals(domain)){
			return ;
		}
		if(mList == null){
			return ;
		}
		int index = 0;
		mCurrentIpPos = index;
		mDomainIp = domain;
		mList.remove(domain);
		mList.add(index, domain);
	}
	
	public synchronized void pointNextDomain(String domain){
		// Checking against the current ip keeps two requests that fail on the same ip from
		// skipping two entries.
		if(mList != null && mList.size() > mCurrentIpPos && mList.get(mCurrentIpPos).equals(domain)){
			mCurrentIpPos ++;
			LetvHttpLog.Log("Http retry pointNextDomain pos = " + mCurrentIpPos + " domain = " + ((mList.size() > mCurrentIpPos)? mList.get(mCurrentIpPos):"Over array size"));
		}
	}

	/**
	 * Lazily copies the configured ips into mList; returns null once the position has passed the
	 * end. Every method that reads or changes the list or the position locks this manager.
	 */
	public synchronized String getNextDomain() {
		if (mDomainIps == null) {
			return null;
		}
		if(mList == null){
			mList = new ArrayList<String>();
			for(int i = 0 ,len = mDomainIps.length; i < len; i++ ){
				mList.add(mDomainIps[i]);
			}
		}
		if(mList.size() > mCurrentIpPos){
			return mList.get(mCurrentIpPos);
		}
		return null;
	}
	
	public synchronized String getFirstAvailableDomain() {
		if(mList != null && mList.size() > 0){
			return mList.get(0);
		}
		return null;
	}
	
}
