/*
 * Adapts a channel SDK reached through MCApiFactory.getMCApi() to the CommonInterface,
 * IActivityCycle and IApplication contracts, turning its callbacks into PolyListener events. init
 * registers the login observer and starts the SDK through reflection. When the SDK reports
 * onInitFinish, the proxy handler opens the login screen and signals CallBack_Start. A successful
 * login stores the account number, the extra parameter and the login flag, which getUserId, charge
 * and controlFlow read later. Reflective calls print and swallow lookup and invocation exceptions,
 * so a method missing from the SDK only skips that step.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.mchsdk.open.GPExitResult;
import com.mchsdk.open.GPUserResult;
import com.mchsdk.open.IGPExitObsv;
import com.mchsdk.open.IGPSDKInitObsv;
import com.mchsdk.open.IGPUserObsv;
import com.mchsdk.open.MCApiFactory;
import com.mchsdk.open.OrderInfo;
import com.mchsdk.open.PayCallback;
import com.mchsdk.open.RoleInfo;
import com.mchsdk.open.UploadRoleCallBack;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.talvedor.sdk.base.inter.CommonInterface;
import org.talvedor.sdk.base.inter.IActivityCycle;
import org.talvedor.sdk.base.inter.IApplication;
import org.talvedor.sdk.base.inter.PolyListener;
import org.talvedor.sdk.base.model.InitModel;
import org.talvedor.sdk.base.model.LoginModel;
import org.talvedor.sdk.base.model.PayModel;
import org.talvedor.sdk.base.model.RoleModel;
import org.talvedor.sdk.base.util.CallbackCode;
import org.talvedor.sdk.base.util.Logger;

public class SdkImplWanKe2 implements CommonInterface, IActivityCycle, IApplication {
	protected Activity mActivity;
	protected PolyListener mPolyListener;
	/**
	 * Set to true by a successful login and read by controlFlow; nothing in this class sets it
	 * back to false.
	 */
	protected boolean isLogin;
	/**
	 * Holds the account number from the last successful login, or whatever setUserId stored last.
	 */
	protected String sdkUserId;
	/**
	 * Extra parameter from the last successful login, copied into every order built by charge; it
	 * stays null until a login succeeds.
	 */
	private String extra_param;

	@Override
	public void privateauthorization(Activity activity, PolyListener polyListener) {
		mPolyListener = polyListener;
		mActivity = activity;
		// No channel step runs here: success is reported at once, after the activity and listener
		// are stored for later callbacks.
		polyListener.onSuccess(CallbackCode.CallBack_PrivateauthorizationSuccess, "授权成功");
	}
	
	@Override
	public void init(Activity activity, InitModel initModel, PolyListener polyListener) {
		
		mActivity = activity;
		mPolyListener = polyListener;
		Class<?> mcApiClass = null;
		mcApiClass = MCApiFactory.getMCApi().getClass();
		Method method;
		try {
			// The login observer is registered before the SDK is started, so the login that begins
			// in onInitFinish already has loginCallback to report to.
			method = mcApiClass.getMethod("setLoginCallback", IGPUserObsv.class);
			method.invoke(MCApiFactory.getMCApi(),loginCallback);
			Logger.d("invoke sdk init method end");
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}


		try {
			method = mcApiClass.getMethod("init", Context.class,boolean.class, IGPSDKInitObsv.class);
			// The SDK receives a dynamic proxy rather than a direct implementation, and every call
			// on it is routed to MyIGPSDKInitObsv.invoke.
			IGPSDKInitObsv initCallback = (IGPSDKInitObsv) Proxy.newProxyInstance(SdkImpl52Uyx2.class.getClassLoader(),
					new Class[]{IGPSDKInitObsv.class},
					new MyIGPSDKInitObsv());
			method.invoke(MCApiFactory.getMCApi(),mActivity,true,initCallback);
			Logger.d("invoke sdk init method end");
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}


	}
	/**
	 * Handles every method of the init observer proxy, but only onInitFinish does anything; all
	 * other calls fall through and return.
	 */
	class MyIGPSDKInitObsv implements InvocationHandler {


		@Override
		public Object invoke(Object proxy, Method method, Object[] args)
				throws Throwable {
			if(method.getName().equals("onInitFinish")){
		 Class<?> mcApiClass = null;
		mcApiClass = MCApiFactory.getMCApi().getClass();
		Method startLoginMethod;
		try {
			// The login screen opens on the activity stored by init, and CallBack_Start is sent
			// only after that attempt, whether or not the reflective call succeeded.
			startLoginMethod = mcApiClass.getMethod("startlogin", Context.class);
			startLoginMethod.invoke(MCApiFactory.getMCApi(),mActivity);
			Logger.d("invoke sdk getMCApi method end");
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		mPolyListener.onSuccess(CallbackCode.CallBack_Start, "");
		Logger.e("初始化成功");
	    }
            // The proxy itself is returned for every call; for a void observer method that value
            // is ignored.
            return proxy;
		}
		
	}


	/**
	 * Unlike the init path, this looks up startlogin with an Activity parameter; the outcome
	 * arrives through loginCallback, not here.
	 */
	@Override
	public void login(Activity activity, LoginModel loginModel) {
		 Class<?> mcApiClass = null;
		mcApiClass = MCApiFactory.getMCApi().getClass();
		Method method;
		try {
			method = mcApiClass.getMethod("startlogin", Activity.class);
			
			method.invoke(MCApiFactory.getMCApi(),activity);
			Logger.d("invoke sdk init method end");
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		
		
	}
	
	@Override
	public void reLogin(Activity activity, LoginModel loginModel) {
	// Only logs out; a new login has to be started separately.
	MCApiFactory.getMCApi().loginout(activity);
	}
	/**
	 * Dispatches on the SDK error code: -1 hides the floating view, 0 (cancelled) is ignored, 1
	 * records the login, and any other code is ignored. No failure event is sent.
	 */
	IGPUserObsv loginCallback = new IGPUserObsv() {
			public void onFinish(GPUserResult gpUserResult) {
                int errCode = gpUserResult.getmErrCode();
                switch (errCode) {
		        case -1://注销
		        	MCApiFactory.getMCApi().stopFloating(mActivity);
		            break;
		        case 0:// 登录取消
		            break;
		        case 1://登陆成功
		        	// For example, a result with account "A1" and token "T1" sends CallBack_Login
		        	// with the map {uid=A1, token=T1}.
		        	sdkUserId = gpUserResult.getAccountNo();
					String token = gpUserResult.getToken();
					extra_param = gpUserResult.getExtra_param();
					Map<String,String> params = new HashMap<String, String>();
					params.clear();
					params.put("uid",sdkUserId);
					params.put("token",token);
					// The flag is set before the listener is notified, so a controlFlow call made
					// from that callback already shows the floating view.
					isLogin = true;
					mPolyListener.onSuccess(CallbackCode.CallBack_Login,params);
		            break;
		        default:
		            break;
                 }
	    }
	};
	
   @Override
   public void charge(Activity activity, PayModel payModel, JSONObject jsonData) {
     
		 // An empty or null result is dropped without any event; "0" counts as success, and any
		 // other non-empty string is reported as CallBack_PayFail. Both go through onSuccess.
		 final PayCallback payCallback = new PayCallback() {
		        public void callback(String result) {
		            if (TextUtils.isEmpty(result)) {
		                return;
		            }
		            Log.w("ContentValues", result);
		            if("0".equals(result)){
		                mPolyListener.onSuccess(CallbackCode.CallBack_PaySuccess,"支付成功");  
		            }else{
		                mPolyListener.onSuccess(CallbackCode.CallBack_PayFail,"支付失败");
		          }
	  }
	};
		OrderInfo orderinfo = new OrderInfo();
		orderinfo.setProductName(payModel.productName);
		// String.valueOf turns a null description into "null", which is not "", so null is passed
		// on unchanged; only an empty description becomes "0".
		orderinfo.setProductDesc(String.valueOf(payModel.productDes).equals("")?"0":payModel.productDes);
		orderinfo.setAmount(payModel.amount);
		orderinfo.setServerName(payModel.serverName);
		orderinfo.setGameServerId(payModel.serverId);
		orderinfo.setRoleName(payModel.roleName);
		orderinfo.setRoleId(payModel.roleId);
		orderinfo.setRoleLevel(payModel.roleLevel);
		// extra_param comes from the last successful login and stays null if no login has
		// succeeded.
		orderinfo.setExtra_param(extra_param);
		
		try {
			// If ExtendInfo is missing, the JSONException is only printed and the order is still
			// sent without that field.
			orderinfo.setExtendInfo(jsonData.getString("ExtendInfo"));
		} catch (JSONException e) {

			e.printStackTrace();
		}
		MCApiFactory.getMCApi().pay(activity,orderinfo, payCallback);
	}


	@Override
	public void showExitView(final Activity activity) {
		MCApiFactory.getMCApi().exitDialog(activity, new IGPExitObsv() {
			@Override
			public void onExitFinish(GPExitResult exitResult) {
				// Only result code -2 hides the floating view, finishes the activity and ends the
				// process; any other code leaves the game running.
				if(exitResult.mResultCode == -2){
					MCApiFactory.getMCApi().stopFloating(activity);
		            activity.finish();System.exit(0);
			    }
		    }
	     });
}

	@Override
	public boolean hasExitView() {
		// Returning true tells the caller that showExitView provides the exit dialog.
		return true;
	}

	@Override
	public void openRealNamePage(Activity activity) {
		
	}


	@Override
	public void setDebug(boolean isDebug) {
	
	}

	@Override
	public boolean showPersonView(Activity activity) {
		return false;
	}

	@Override
	public void controlFlow(Activity activity, boolean isShow) {
		// The floating view is toggled only after a successful login has set isLogin; before that,
		// calls are ignored.
		if(!isLogin){
			return;
		}
		if (isShow) {
			MCApiFactory.getMCApi().startFloating(activity);
        } else {
        	MCApiFactory.getMCApi().stopFloating(activity);
        }
	}
	@Override
	public void roleLogin(Activity activity, RoleModel roleModel) {
		// The type number (2 here, 1 for create, 3 for upgrade) is used only in the upload log
		// text; the data sent is the same for all three events.
		int optType = 2 ;
		sendRoleInfo(activity,roleModel,optType);
	}

	@Override
	public void roleCreate(Activity activity, RoleModel roleModel) {
		int optType = 1 ;
		sendRoleInfo(activity,roleModel,optType);
	}

	@Override
	public void roleUpgrade(Activity activity, RoleModel roleModel) {
		int optType = 3 ;
		sendRoleInfo(activity,roleModel,optType);
	}


	private void sendRoleInfo(Activity activity, RoleModel roleModel, final int type) {
		RoleInfo roleInfo = new RoleInfo();
		roleInfo.setServerName(roleModel.serverName);
		roleInfo.setServerId(roleModel.serverId);
		roleInfo.setRoleName(roleModel.roleName);
		roleInfo.setRoleId(roleModel.roleId);
		roleInfo.setRoleLevel(roleModel.roleLevel);
		// The model's fighting value goes into the combat field.
		roleInfo.setRoleCombat(roleModel.fighting);
		
		
		MCApiFactory.getMCApi().uploadRole(roleInfo, new UploadRoleCallBack() {
			
			@Override
			public void onUploadComplete(String result) {
				// Only the string "1" means success; any other result, including null, is
				// forwarded unchanged as CallBack_RoleFail.
				if("1".equals(result)){
					mPolyListener.onSuccess(CallbackCode.CallBack_Role,""+result);
					Logger.i("ContentValues","sdk上传\u2ec6\u2f8a回调：上传\u2ec6\u2f8a成功"+type);
				}else{
					mPolyListener.onSuccess(CallbackCode.CallBack_RoleFail,""+result);
					Logger.i("ContentValues","sdk上传\u2ec6\u2f8a回调：上传\u2ec6\u2f8a失败"+type);
				}
				
			}
		});
	}

	@Override
	public String getUserId() {
		return sdkUserId;
    }

	@Override
	public void setUserId(String userId) {
		this.sdkUserId = userId;
	}

	@Override
	public String getChannelVersion() {
		return "1.0";
	}


	@Override
	public String getChannelName() {
		return "wanke2";
	}


	/**
	 * The floating view is stopped before the SDK's own teardown runs.
	 */
	@Override
	public void onDestroy(Activity activity) {
		MCApiFactory.getMCApi().stopFloating(activity);
		MCApiFactory.getMCApi().onDestroy();
	}

	@Override
	public void onStart(Activity activity) {
		
	}

	@Override
	public void onRestart(Activity activity) {

	}

	@Override
	public void onResume(Activity activity) {
		Class<?> mcApiClass = null;
		mcApiClass = MCApiFactory.getMCApi().getClass();
		Method method;
		try {
			// Looked up by name and Activity parameter at run time, so an SDK without this method
			// only logs a stack trace.
			method = mcApiClass.getMethod("onResume", Activity.class);
			method.invoke(MCApiFactory.getMCApi(),activity);
			Logger.d("invoke sdk onResume method end");
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onPause(Activity activity) {
		Class<?> mcApiClass = null;
		mcApiClass = MCApiFactory.getMCApi().getClass();
		Method method;
		try {
			// Same reflective pattern as onResume: a missing onPause method is caught and skipped.
			method = mcApiClass.getMethod("onPause",Activity.class);
			method.invoke(MCApiFactory.getMCApi(),activity);
			Logger.d("invoke sdk onPause method end");
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStop(Activity activity) {
		MCApiFactory.getMCApi().onStop(activity);

    }

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Class<?> mcApiClass = null;
		mcApiClass = MCApiFactory.getMCApi().getClass();
		Method method;
		try {
			// The SDK's method takes no Activity, so only the request code, result code and intent
			// are forwarded.
			method = mcApiClass.getMethod("onActivityResult",int.class,int.class,Intent.class);
			method.invoke(MCApiFactory.getMCApi(),requestCode,resultCode, data);
			Logger.d("invoke sdk onActivityResult method end");
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {

	}

	@Override
	public void onCreateApplication(Application application) {
		Class<?> mcApiClass = null;
		mcApiClass = MCApiFactory.getMCApi().getClass();
		Method method;
		try {
			// Runs at application creation with the Application object, through the same
			// catch-and-continue reflection as the other lifecycle hooks.
			method = mcApiClass.getMethod("initApplication", Application.class);
			method.invoke(MCApiFactory.getMCApi(),application);
			Logger.d("invoke sdk initApplication method end");
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void attachBaseContext(Application application, Context context) {

	}

}
