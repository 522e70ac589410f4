/*
 * Implements the channel hooks on top of the U8 SDK. Login, logout, pay and role-data submission
 * go to U8Platform, and the SDK's results come back through IDOwnInitCallback, which calls the
 * base Platform* methods that relay them to the game. Lifecycle, intent, activity-result and
 * permission callbacks are forwarded to U8SDK. onStart and onResume are held back while
 * isFirstEnter is true. InitPlatformSdk initialises the SDK on its first call, sends onStart and
 * onResume by hand and clears the flag. The back key starts the SDK exit flow with a confirmation
 * dialog.
 */
package com.syvonor.hjqst.shunwang;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.platform.U8ExitListener;
import com.u8.sdk.platform.U8InitListener;
import com.u8.sdk.platform.U8Platform;
import com.u8.sdk.plugin.U8Analytics;
import com.u8.sdk.verify.UToken;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityPlayerNativeActivity extends BaseChannelActivity{

	/**
	 * Price from the latest SDKPay call, reported to analytics when a pay result of 10 arrives.
	 */
	private int price = 0;
	/**
	 * True until InitPlatformSdk first runs; while it is true, onStart and onResume don't reach
	 * the SDK, so the SDK sees no lifecycle events before init.
	 */
	private boolean isFirstEnter = true;
	public String pullupString = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    	
    	//外部拉起时的 Intent 数据
		Intent intent = getIntent();
		// The launch Intent's data string is wrapped under key "pullupInfo" and given to the SDK
		// as its init data.
		try {
			JSONObject json = new JSONObject();
			json.put("pullupInfo",intent.getDataString());
			U8SDK.getInstance().SetInitJsonData(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}	
	
	@Override
	public boolean GetIsU8(){
		return true;
	}
	
	/**
	 * The SDK runs its own exit handling first and calls onGameExit when the game should ask. The
	 * positive button only closes the dialog. The neutral button finishes the activity and ends
	 * the process with System.exit(0).
	 */
	public void exit() {
		U8Platform.getInstance().exitSDK(new U8ExitListener() {
		@Override
		public void onGameExit() {
			AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayerNativeActivity.this);
				builder.setTitle("退出确认");
				builder.setMessage("主公，现在还早，要不要再玩一会？");
				//点击对话框以外的区域是否让对话框消失
				builder.setCancelable(true);
				//设置正面按钮
				builder.setPositiveButton("好吧", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				
			});		
					//设置中间按钮
			builder.setNeutralButton("一会再玩",new DialogInterface.OnClickListener() {
					
				@Override
				public void onClick(DialogInterface dialog, int which) {
					UnityPlayerNativeActivity.this.finish();
					System.exit(0);
				}
			});
				
				builder.show();
			}
		});
	}
	
	private void InitSDK() {
		// Init, login, logout, account-switch and pay results all arrive on this one callback
		// object.
		U8Platform.getInstance().init(this, new IDOwnInitCallback());
	}
	
	private void submitExtraData(ExternalData data) {
		
		// Copies fields one to one: diamond becomes the money count, and roleLevel stays a string.
		UserExtraData extraData = new UserExtraData();
		extraData.setDataType(data.dataType);
		extraData.setMoneyNum(data.diamond);
		extraData.setRoleCreateTime(data.createTime); 
		extraData.setRoleID(data.roleId);
		extraData.setRoleName(data.roleName);
		extraData.setRoleLevel(data.roleLevel);
		extraData.setRoleLevelUpTime(data.levelupTime);
		extraData.setServerID(data.serverId);
		extraData.setServerName(data.serverName);
		
		U8Platform.getInstance().submitExtraData(extraData);
		Log.d("U8SDK","submitExtraData:" + "roleName;" + extraData.getRoleName() + ",roleLevel:" + extraData.getRoleLevel() + 
				",serverName:" + extraData.getServerName());
	}
	
	@Override
	public void DoSendExternalData(ExternalData data){
		submitExtraData(data);
	}
	
	@Override
	public void Login(){
		U8Platform.getInstance().login(this);
		Log.d("U8SDK","Login");
	}
	
	@Override
	public void Logout(){
		U8Platform.getInstance().logout();
		Log.d("U8SDK","logout");
		// Tells the game about the logout right after asking the SDK to log out, without waiting
		// for onLogout.
		this.PlatformLogoutSuccess();
	}
	
	@Override 
	public void SDKPay(PayJsonObj payJsonObj){

		PayParams payParams = new PayParams();
		payParams.setOrderID(payJsonObj.id); //平台orderID
		payParams.setBuyNum(payJsonObj.productNum); //购买数量
		payParams.setCoinNum(payJsonObj.diamond);	//游戏币数量
		
		payParams.setExtension(payJsonObj.extension); //自定义参数
		payParams.setPrice(payJsonObj.price); //支付价格
		// Kept for the analytics call made when the pay result reports success.
		this.price = payJsonObj.price;
		payParams.setProductId(payJsonObj.itemid);			//道具ID
		payParams.setProductName(payJsonObj.productName);	//产品名称
		payParams.setProductDesc(payJsonObj.productDesc);	//产品描述
		payParams.setRoleId(payJsonObj.roleId);				//角色ID
		payParams.setRoleLevel(payJsonObj.accountLevel);	//角色等级
		payParams.setRoleName(payJsonObj.roleName);			//角色名称
		// The server id is sent as text, so serverId 12 becomes "12".
		payParams.setServerId(payJsonObj.serverId+"");			//服务器ID
		payParams.setServerName(payJsonObj.serveName);		//服务器名
		payParams.setVip("vip"+payJsonObj.vip); 				//VIP，带“vip”前缀
		Log.d("U8SDK", "SDKPay, id:"+payJsonObj.itemid+
				",name:"+payJsonObj.productName+
				",num:"+payJsonObj.productNum+
				","
				
				);
		U8Platform.getInstance().pay(this, payParams);
		Log.d("U8SDK","SDKPayed");
		
	}
	
	@Override
	public void onStart() {
		// Skipped on the first start so the SDK gets onStart only after init; InitPlatformSdk then
		// sends it by hand.
		if(!isFirstEnter) U8SDK.getInstance().onStart();
		super.onStart();
	}

	@Override
	public void onRestart() {
		U8SDK.getInstance().onRestart();
		super.onRestart();
	}

	@Override
	public void onResume() {
		// Held back for the same reason as onStart until InitPlatformSdk has run.
		if(!isFirstEnter) U8SDK.getInstance().onResume();
		super.onResume();
	}

	@Override
	public void onPause() {
		U8SDK.getInstance().onPause();
		super.onPause();
	}

	@Override
	public void onStop() {
		U8SDK.getInstance().onStop();
		super.onStop();
	}

	@Override
	public void onDestroy() {
		U8SDK.getInstance().onDestroy();
		super.onDestroy();
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		U8SDK.getInstance().onNewIntent(intent);
		super.onNewIntent(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	@SuppressLint("Override")
	public void onRequestPermissionsResult(int requestCode,String[] permissions, int[] grantResults) {
		// Permission results are passed to the SDK only.
		U8SDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
	}

	/**
	 * Result codes handled here: init 1 success and 2 failure, login 4 success and 5 failure, pay
	 * 10 success. Other codes are only logged.
	 */
	class IDOwnInitCallback implements U8InitListener {

		@Override
		public void onInitResult(int result,String message) {
			Log.d("U8SDK", "init result.code:"+result+";msg:"+message);
			switch(result){
			case 1:
				Toast.makeText(UnityPlayerNativeActivity.this, "初始化成功", Toast.LENGTH_LONG).show();
				UnityPlayerNativeActivity.this.PlatformInitOk();
				break;
			case 2:
				Toast.makeText(UnityPlayerNativeActivity.this, "初始化失败", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}

		@Override
		public void onLoginResult(int result, UToken token) {
			
			// A null token or any other exception is caught and logged, so nothing is thrown back
			// into the SDK.
			try{
				Log.d("U8SDK", ""+(token==null) );
				Log.d("U8SDK","login result.code:"+result);
	            switch(result){  
	            case 4:
	            	Toast.makeText(UnityPlayerNativeActivity.this, "登录成功", Toast.LENGTH_LONG).show();
	            	// SDK user id, user id as text and token fill the userID, token and
	            	// channelName slots, so the game gets "sdkUserId,userId,token,channelId".
	            	UnityPlayerNativeActivity.this.PlatformLoginSuccess(token.getSdkUserID(), token.getUserID() + "",  token.getToken());
	            	
	            	U8Analytics.getInstance().login(token.getSdkUserID());
					break;
	            case 5:  
	            	Toast.makeText(UnityPlayerNativeActivity.this, "登录失败", Toast.LENGTH_LONG).show();
					break;  
	            default:  
	                break;  
				}
			}catch(Exception e){
				
				Log.d("U8SDK", "error:"+e.getStackTrace());
				Log.d("U8SDK", "error:"+e.getMessage());
			}
			
		}

		@Override
		public void onLogout() {
			Log.d("U8SDK", "onLogout call back !");
			UnityPlayerNativeActivity.this.PlatformLogoutSuccess();
			U8Analytics.getInstance().logout();
		}

		@Override
		public void onSwitchAccount(UToken token) {
			// An account switch reaches the game as a logout; the new token is not passed on.
			UnityPlayerNativeActivity.this.PlatformLogoutSuccess();
			Log.d("U8SDK", "onSwitchAccount call back !");
		}

		@Override
		public void onPayResult(int result, String message) {
			Log.d("U8SDK", "pay result. code:"+result+";msg:"+message);
			
			switch(result){
			case 10:
				// Reports success with the orderId stored by the last Pay call, and records the
				// price of the last SDKPay with a count of 1.
				UnityPlayerNativeActivity.this.PlatformPaySuccess();
				//支付分析统计
				U8Analytics.getInstance().pay(price, 1);
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void InitPlatformSdk() {
		// The one-time setup runs only on the first call; later calls only leave the flag false.
		if(isFirstEnter){
	        InitSDK();
			U8Analytics.getInstance().init();
			U8SDK.getInstance().onStart();
			U8SDK.getInstance().onResume();
	        
		}
		isFirstEnter = false;
	}

	@Override
	public int GetPlatformId() {
		// The SDK's current channel; this becomes the last field of the login-success string.
		Log.d("U8SDK", "platformId:" + U8SDK.getInstance().getCurrChannel());
		return U8SDK.getInstance().getCurrChannel();
	}
	@Override
	public String GetResUrl(){
		return "http://cdn.game.example/res/channel_official_1_4";
	};
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // Starts the exit flow, yet the event still goes to the superclass below, so its default
        // back handling also runs.
        if (keyCode == KeyEvent.KEYCODE_BACK ) { 
        	Log.d("U8SDK", "KEYCODE_BACK");
        	exit();
        }
        return super.onKeyDown(keyCode, event);  
    }
}
