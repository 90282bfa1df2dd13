/*
 * Acts as one delegate for several park protocols. Each request method builds a protocol object,
 * registers this instance as its delegate, fills in the request fields and hands it to
 * Network.send, so replies come back through the success and failed callbacks below. Every call
 * creates a new protocol and a new Network object, so concurrent requests share no request state
 * here. The count-list callbacks are implemented, although no method here sends that request.
 */
package com.cyvidex;

import com.models.ModelMessage;
import com.models.ModelParkCount;
import com.models.ModelParkDetail;
import com.models.ModelReportList;
import com.models.ModelUserInfo;
import com.renvatec.ProtocolGetParkCollectSave;
import com.renvatec.ProtocolGetParkCountList;
import com.renvatec.ProtocolGetParkDetail;
import com.renvatec.ProtocolGetParkLogin;
import com.renvatec.ProtocolGetParkMeaageList;
import com.renvatec.ProtocolGetParkReportList;
import com.renvatec.ProtocolGetParkReportSave;
import com.tools.Network;

import java.util.ArrayList;

public class InterfaceImp implements ProtocolGetParkCountList.ProtocolGetParkCountListDelegate,ProtocolGetParkDetail.ProtocolGetParkDetailDelegate,
                     ProtocolGetParkLogin.ProtocolGetParkLoginDelegate,ProtocolGetParkCollectSave.ProtocolGetParkCollectSaveDelegate
                     ,ProtocolGetParkReportList.ProtocolGetParkReportListDelegate,ProtocolGetParkReportSave.ProtocolGetParkReportSaveDelegate,
                     ProtocolGetParkMeaageList.ProtocolGetParkMessageListDelegate{

	
	//协议请求
		//停车详情接口
		public void serachParkDetail(int parkid){
			// setDelegate returns the protocol itself, so construction and delegate registration
			// happen in one expression. The delegate must be set before sending, because the shown
			// protocol classes call it from parseProtocol without a null check.
			ProtocolGetParkDetail _protocol = new ProtocolGetParkDetail().setDelegate(this);
			_protocol.setParkid(parkid);
			new Network().send(_protocol,1);
		}
		//登录接口
		public void serachParkLogin(String account,String password){
			ProtocolGetParkLogin _protocol = new ProtocolGetParkLogin().setDelegate(this);
			_protocol.setAccount(account);
			_protocol.setPassword(password);
			new Network().send(_protocol,1);
		}
		//收藏接口
		public void serachParkCollectSava(Long parkId){
		  ProtocolGetParkCollectSave _protocol = new ProtocolGetParkCollectSave().setDelegate(this);
		  _protocol.setParkId(parkId);
		  new Network().send(_protocol,1);
		}
		//举报接口
		public void searchParkReprotList(int pageStatr,int pageSize){
			ProtocolGetParkReportList _protocole = new ProtocolGetParkReportList().setDelegate(this);
			_protocole.setPageSize(pageSize);
			// The first argument is a page index and is turned into an item offset here. For
			// example, page 2 with size 10 sends a start of 20, and page 0 sends 0.
			_protocole.setPageStart(pageStatr *pageSize);
			new Network().send(_protocole,1);
		}
		/**
		 * Sends a new report with its address, coordinates, price, price type and type; the
		 * outcome arrives in the report-save callbacks.
		 */
		public void searchParkReprotSave(String address,double lat,double lng,double price,int pricetype,String type){
			ProtocolGetParkReportSave _protocole = new ProtocolGetParkReportSave().setDelegate(this);
			_protocole.setAddress(address);
			_protocole.setLat(lat);
			_protocole.setLng(lng);
			_protocole.setPrice(price);
			_protocole.setPricetype(pricetype);
			_protocole.setType(type);
			new Network().send(_protocole,1);
			
		}
		//消息接口
		public void searchParkMessageList(int pageStart,int pageSize){
			ProtocolGetParkMeaageList  _protocole = new ProtocolGetParkMeaageList().setDelegate(this);
			// Unlike the report list, the start value goes out unchanged rather than multiplied by
			// pageSize.
			_protocole.setPageStart(pageStart);
			_protocole.setPageSize(pageSize);
			new Network().send(_protocole,1);
		}
		//车场数量接口回调
		@Override
		public void getParkListSuccess(ModelParkCount ParkCount) {

		}
		/**
		 * Receives the error text chosen by the protocol: either the server's msg or a generic
		 * retry message for null or malformed replies.
		 */
		@Override
		public void getParkListFailed(String errorMessage) {

		}

		//车场详情接口回调
		@Override
		public void getParkDetailSuccess(ModelParkDetail parkDetail) {
		}

		@Override
		public void getParkDetailFailed(String errorMessage) {
		}
		//登录的回调
		@Override
		public void getLoginSuccess(ModelUserInfo userinfo) {
			
		}

		@Override
		public void getLoginFailed(String errorMessage) {

			
		}
		//收藏接口回调
		@Override
		public void getParkCollectSaveSuccess(String ColletRequest) {

		
			
		}

		@Override
		public void getParkCollectSaveFailed(String errorMessage) {

			
		}
		//举报
		@Override
		public void getParkReprotListSuccess(ArrayList<ModelReportList> array) {

			
		}

		@Override
		public void getParkReprotListFailed(String errorMessage) {

			
		}

		@Override
		public void getProtocolParkReprotSaveSuccess(String successMessage) {


		}
		@Override
		public void getProtocolParkReprotSaveFailed(String errorMessage) {
		

		}
		
		

		
		/**
		 * Receives the parsed messages for the page requested by searchParkMessageList.
		 */
		@Override
		public void getParkMessageListSuccess(ArrayList<ModelMessage> array) {

				
			}
			@Override
			public void getParkMessageListFailed(String errorMessage) {

			
			}
	
	
	
}
