/*
 * Bridges a Unity game to a channel SDK and to local push notifications. String calls from the
 * game are parsed from JSON into small holder objects and handed to abstract hooks that a subclass
 * implements for one channel. The subclass reports init, login, pay and logout results back
 * through the Platform* methods. Those post messages to mHandler, which forwards each event to the
 * game object "base" with UnityPlayer.UnitySendMessage. Pay stores the order id in orderId before
 * the pay hook runs, and the pay-success message reads it later, so a success always reports the
 * order parsed last. onCreate registers the device for push and starts the push service.
 */
package com.syvonor.hjqst.shunwang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGLocalMessage;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

abstract public class BaseChannelActivity extends UnityPlayerActivity{
	public void InitPlatformSdk(){
	}
	
	/**
	 * Stores the given string in gameInfo.loginVerifyUrl, then starts the subclass login.
	 */
	public void ShowSDKLogin(String url){
		gameInfo.loginVerifyUrl = url;
		Login();
	}
	
	abstract public boolean GetIsU8();
	abstract public void Login();
	abstract public String GetResUrl();
	
	abstract public void Logout();
	abstract public void SDKPay(PayJsonObj jsonObj);
	
	abstract public int GetPlatformId();
	
	/**
	 * Order id from the most recent successful parseObj, sent to the game when a pay success is
	 * handled; it is null until one Pay call has parsed.
	 */
	protected String orderId;
	
	final public static int ChannelType_shunwang = 1;
	
	/**
	 * Filled field by field by SendGameInfo, so a parse failure partway leaves earlier fields
	 * updated and later ones at their old values.
	 */
	protected GameInfo gameInfo = new GameInfo();
	
	class GameInfo{
		String roleId;
		String roleName;
		int roleLevel;
		int serverId;
		String serverName;
		String payCallback;
		String loginVerifyUrl;
	}

	/**
	 * One payment request, built by parseObj from the game's JSON and handed to SDKPay.
	 */
	class PayJsonObj{
		String id; //接入平台控制订单号
		String itemid; // 道具ID
		int price; //商品单价
		int productNum; //商品数量
		String productName; //商品名称
		String productDesc; //商品描述
		String payNotifyUrl; //接入平台充值回调地址
		String accessKey;
		String extension; //需要传给支付平台额外信息

		int diamond;  //钻石数量
		int accountLevel;	//用户等级
		String roleId;   	//角色ID
		String roleName;   	//角色名称
		int serverId;   	//区服ID
		String serveName;		//区服名称
		int vip;			//VIP
	}
	
	/**
	 * Handler 消息类型
	 */
	private static final int SUC_INIT = 0;
	private static final int SUC_LOGIN = 1;
	private static final int SUC_PAY = 2;
	private static final int SUC_LOGOUT = 3;
	
	/**
	 * parseObj returns null when parsing fails; such a request stops here and doesn't reach SDKPay.
	 */
	public void Pay(String data){
		PayJsonObj jsonObj = parseObj(data);
		if (jsonObj != null)
			SDKPay(jsonObj);
	}
	
	/**
	 * The handler reports orderId, so this must come after a Pay call whose data parsed.
	 */
	public void PlatformPaySuccess(){
		mHandler.sendEmptyMessage(SUC_PAY);
	}
	
	public void PlatformLoginSuccess(String userID, String token, String channelName){
		Message msg = new Message();
		msg.what = SUC_LOGIN;

		// For userID "u1", token "tok", channelName "ch" and platform 3, the game receives
		// "u1,tok,ch,3".
		String platsInfo = userID + "," + token + "," + channelName + "," + GetPlatformId();
		msg.obj=platsInfo;
		mHandler.sendMessage(msg);
	}
	
	public void PlatformInitOk(){
		mHandler.sendEmptyMessage(SUC_INIT);
	}
	
	public void PlatformLogoutSuccess(){
		mHandler.sendEmptyMessage(SUC_LOGOUT);
	}

	/**
	 * A no-argument Handler binds to the Looper of the thread that builds the activity, so SDK
	 * callbacks from any thread reach the game from that one thread, in posting order. Each event
	 * goes to the method of the same name on "base", and unknown codes are ignored.
	 */
	Handler mHandler= new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
				case SUC_INIT:
					UnityPlayer.UnitySendMessage("base", "PlatformInitOk", "");
					break;
				case SUC_LOGIN:
					UnityPlayer.UnitySendMessage("base", "PlatformLoginSuccess", (String) msg.obj);
					break;
				case SUC_PAY:
					UnityPlayer.UnitySendMessage("base", "PlatformPaySuccess", orderId);
					break;
				case SUC_LOGOUT:
					UnityPlayer.UnitySendMessage("base", "PlatformLogoutSuccess", "");
					break;
				default:
					break;
			}
		}
	};
	
	/**
	 * getString and getInt throw when a key is absent or can't be converted, so one missing key
	 * makes the method return null. orderId changes only after every key has been read. The
	 * description comes from key "productDes" and the server name from "serveName".
	 */
	private PayJsonObj parseObj (String data)
	{
		PayJsonObj payJsonObj = null;
		try {
			JSONObject jsonObj=new JSONObject(data);
			String id = jsonObj.getString("id");    
			String itemId = jsonObj.getString("itemid");
			int price = jsonObj.getInt("price");
			int productNum = jsonObj.getInt("productNum");
			String productName = jsonObj.getString("productName");
			String productDesc = jsonObj.getString("productDes");
			String accessKey = jsonObj.getString("accessKey");
			String extension = jsonObj.getString("extension");
			
			int diamond = jsonObj.getInt("diamond");
			String roleId = jsonObj.getString("roleId");
			int accountLevel = jsonObj.getInt("accountLevel");
			String roleName = jsonObj.getString("roleName");
			int serverId = jsonObj.getInt("serverId");
			String serveName = jsonObj.getString("serveName");
			int vip = jsonObj.getInt("vip");

			payJsonObj = new PayJsonObj();
			payJsonObj.id = id;
			// Kept so the later pay-success message can name the order.
			this.orderId = id;
			payJsonObj.itemid = itemId;
			payJsonObj.price = price;
			payJsonObj.productNum = productNum;
			payJsonObj.productName = productName;
			payJsonObj.productDesc = productDesc;
			payJsonObj.accessKey = accessKey;
			payJsonObj.extension = extension;
			payJsonObj.diamond = diamond;
			payJsonObj.accountLevel = accountLevel;
			payJsonObj.roleId = roleId;
			payJsonObj.roleName = roleName;
			payJsonObj.serverId = serverId;
			payJsonObj.serveName = serveName;
			payJsonObj.vip = vip;
		}
		catch(Exception e)
		{
			System.out.println("parse json error:");
			e.printStackTrace();
		}
		return payJsonObj;
	}

	class ExternalData {
		int dataType;
		String roleId; // Your game inner role id
		String roleName; // Your game inner role name
		String roleLevel; // Your game inner role level
		int serverId; // Your game area id
		String serverName; // Your game area name
		long createTime; //role creation timestamp
		long levelupTime; // role level up timestamp
		int diamond; //diamond num
		
	}
	
	/**
	 * The default only logs; a subclass overrides it to forward role data to its SDK.
	 */
	public void DoSendExternalData(ExternalData data){
		Log.d("U8SDK","DoSendExternalData method do not impl:");
	}
	
	/**
	 * A missing key or wrong type stops parsing before the hook is called. The level-up time is
	 * read from key "levelUpTime", and roleLevel is kept as a string.
	 */
	public void SendExternalData(String data)
	{
		ExternalData externalData = new ExternalData(); 
		
		try {
			JSONObject o = new JSONObject(data);
			externalData.dataType = o.getInt("dataType");
			externalData.roleId = o.getString("roleId");
			externalData.roleName = o.getString("roleName");
			externalData.roleLevel = o.getString("roleLevel");
			externalData.serverId = o.getInt("serverId");
			externalData.serverName = o.getString("serverName");
			externalData.createTime = o.getLong("createTime");
			externalData.levelupTime = o.getLong("levelUpTime");
			externalData.diamond = o.getInt("diamond");			
			
			DoSendExternalData(externalData);
		} catch (Exception e) {
			Log.d("U8SDK","SendExternalData parse error:" + data);
			e.printStackTrace();
		}
		
	}
	
	private void ParseGameInfo (String data)
	{
			try {
			JSONObject jsonObj=new JSONObject(data);
			gameInfo.roleId = jsonObj.getString("roleId");
			gameInfo.roleName = jsonObj.getString("roleName");
			// Level and server id are read as strings and then parsed. A non-numeric value throws,
			// which leaves this field and the ones after it unchanged.
			gameInfo.roleLevel = Integer.parseInt(jsonObj.getString("roleLevel"));
			gameInfo.serverId = Integer.parseInt(jsonObj.getString("serverId"));
			gameInfo.serverName = jsonObj.getString("serverName");
		}
		catch(Exception e)
		{
			System.out.println("parse json error:");
			e.printStackTrace();
		}
		
		
	}
	
	public void SendGameInfo(String gameData)
	{
		ParseGameInfo(gameData);
	}
	public void ClearNotifications()
	{
		XGPushManager.clearLocalNotifications(this);		
	}
	/**
	 * date, hour and min are passed through as strings without checks.
	 */
	public void AddLocalNotification(String title, String text, String date, String hour, String min)
	{
		//清掉之前的加新的，保证只提示最近的一次消息
		ClearNotifications();
		
		XGLocalMessage msg = new XGLocalMessage();
		msg.setType(1);
		msg.setTitle(title);
		msg.setContent(text);
		msg.setDate(date);
		msg.setHour(hour);
		msg.setMin(min);
		msg.setAction_type(1);
		// Builds the full class name from the package of UnityPlayerNativeActivity, so tapping the
		// notification opens that activity.
		msg.setActivity(UnityPlayerNativeActivity.class.getPackage().getName()+".UnityPlayerNativeActivity");
		msg.setRing(1);
		msg.setVibrate(1);
		msg.setLights(1);
		msg.setIcon_type(0);
		msg.setIcon_res("app_icon");
		msg.setSmall_icon("app_icon");
		XGPushManager.addLocalNotification(this, msg);
		Log.e("TPush", "addLocalNotification+"+date+"-"+hour+"-"+min+"+ finished!");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.e("TPush", "onCreate");

		// The registration result arrives later through this callback. The token read below is
		// logged without waiting for it.
		XGPushManager.registerPush(this,new XGIOperateCallback() {
			@Override
			public void onSuccess(Object resp, int flag) {
				Log.e("TPush", "注册成功,设备token为：" + resp);
			}

			@Override
			public void onFail(Object data, int errCode, String msg) {
				Log.e("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
			}
		});  
		
		Intent intent=new Intent(this,XGPushService.class);
		this.startService(intent);
		
		String token = XGPushConfig.getToken(this);
		Log.e("TPush", "token:"+token);
		
		

		Log.e("TPush", "onCreateFinished");
	}

};
