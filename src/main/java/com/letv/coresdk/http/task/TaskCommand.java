/*
 * Declares int codes that name request commands, each constant documented by its own comment. The
 * values run from 0 to 64 without gaps or repeats, so each code is unique. The first ten are
 * written in hex (0X0 to 0X9) and the rest in decimal, which gives the same kind of int value. Any
 * int with the same value counts as the same command, so a new command needs a value not yet used,
 * such as 65.
 */
package com.letv.coresdk.http.task;

/**
 * Holds only static constants; no code in the class reads or changes an instance.
 */
public class TaskCommand {
	
	/** 请求视频信息 */
	public static final int CMD_REQUEST_VIDEO = 0X0;
	/** 请求登录信息 */
	public static final int CMD_REQUEST_LOGIN = 0X1;
	/** 提交二维码 */
	public static final int CMD_SUBMIT_QR_CODE = 0X2;
	/** 请求vip筛选分类 */
	public static final int CMD_REQUEST_VIP_CHANNEL_FILTER_TYPE = 0X3;
	/** 请求IP地址 */
	public static final int CMD_REQUEST_IP = 0X4;
	/** 请求视用户信息 */
	public static final int CMD_REQUEST_INFO = 0X5;
	/** 检查token */
	public static final int CMD_CHECK_TOKEN = 0X6;
	/** 添加点播预定 */
	public static final int CMD_REQUEST_ADD_BOOK_LIVE = 0X7;
	/** 取消点播预定节目 */
	public static final int CMD_REQUEST_CANCEL_BOOK_LIVE_PROGRAM = 0X8;
	/** 请求普通筛选分类 */
	public static final int CMD_REQUEST_CHANNEL_FILTER_TYPE = 0X9;
	/** 请求data统计状态信息 */
	public static final int CMD_REQUEST_DATA_STATUS_INFO = 10;
	/** 请求频道列表页信息 */
	public static final int CMD_REQUEST_CHANNEL_LIST_INFO = 11;
	/** 发送错误统计信息 */
	public static final int CMD_SEND_ERROR_STATIS_INFO = 12;
	/** 请求home顶部信息 */
	public static final int CMD_REQUEST_HOME_TOP = 13;
	/** 请求专题列表数据 */
	public static final int CMD_REQUEST_SPECIAL_LIST = 14;
	/** 请求播放真实地址 */
	public static final int CMD_REQUEST_REAL_PLAY_URL = 15;
	/** 请求添加点播信息 */
	public static final int CMD_REQUEST_ADD_BOOK_ALBUM = 16;
	/** 检查邮箱是否存在 */
	public static final int CMD_CHECK_EMAIL_EXIST = 17;
	/** 检查Mobile是否存在 */
	public static final int CMD_CHECK_MOBILE_EXIST = 18;
	/** 删除单条播放记录 */
	public static final int CMD_DELETE_ONE_ITEM_PLAY_TRACE = 19;
	/** 删除播放记录 */
	public static final int CMD_DELETE_PLAY_TRACE = 20;
	/** usercenter请求支付类型 */
	public static final int CMD_PAY = 21;
	/** 关于我们 */
	public static final int CMD_REQUEST_ABOUT_US = 22;
	/** 提交绑定邮箱 */
	public static final int CMD_REQUEST_ACTIVE_EMAIL = 23;
	/** 获取推荐位PIN */
	public static final int CMD_REQUEST_AD_PIN = 24;
	/** 获取付费类型 */
	public static final int CMD_REQUEST_ALBUM_PAY = 25;
	/** 找回密码 */
	public static final int CMD_REQUEST_BACK_PWD_EMAIL = 26;
	/** 请求专辑信息 */
	public static final int CMD_REQUEST_ALBUM = 27;
	/** 评分情求 */
	public static final int CMD_REQUEST_ALBUM_SCORE = 28;
	/** 请求专辑列表 */
	public static final int CMD_REQUEST_VIDEO_LIST = 29;
	/** 绑定邮箱 */
	public static final int CMD_REQUEST_BIND_EMAIL = 30;
	/** 绑定手机 */
	public static final int CMD_REQUEST_BIND_MOBILE = 31;
	/** 获取当前点播记录 */
	public static final int CMD_REQUEST_BOOK_LIVE_LIST = 32;
	/** 点刷代替请求 */
	public static final int CMD_REQUEST_BRUSH = 33;
	/** 获取流信息 */
	public static final int CMD_REQUEST_CAN_PLAY = 34;
	/** 请求更多频道列表 */
	public static final int CMD_REQUEST_CHANNELS = 35;
	/** 清除当前点播专辑 */
	public static final int CMD_REQUEST_CLEAN_BOOK_ALBUM = 36;
	/** 清除点播直播记录 */
	public static final int CMD_REQUEST_CLEAN_BOOK_LIVE = 37;
	/** 关闭当前点播 */
	public static final int CMD_REQUEST_CLOSE_BOOK_ALBUM = 38;
	/** 关闭当前点播 */
	public static final int CMD_REQUEST_CLOSE_BOOK_LIVE = 39;
	/** 请求用户消费记录 */
	public static final int CMD_REQUEST_CONSUMER_RECORDS = 40;
	/** 删除应经点播记录 */
	public static final int CMD_REQUEST_DEL_BOOK_ALBUM = 41;
	/** 提交用户反馈信息 */
	public static final int CMD_REQUEST_FEEDBACK = 42;
	/** 请求Vip商品列表 */
	public static final int CMD_REQUEST_VIP_GOODS = 43;
	/** 请求home底部信息 */
	public static final int CMD_REQUEST_HOME_BOTTOM = 44;
	/** 请求key 词 */
	public static final int CMD_REQUEST_KEY_WORDS = 45;
	/** 请求直播节目单 */
	public static final int CMD_REQUEST_LIVE_BOOK_PROGRAM = 46;
	/** 请求直播频道数据 */
	public static final int CMD_REQUEST_LIVE_CHANNEL = 47;
	/** 请求直播频道列表数据 */
	public static final int CMD_REQUEST_LIVE_CHANNELS = 48;
	/** 请求直播推荐内容 */
	public static final int CMD_REQUEST_LIVE_COMMEND = 49;
	/** 获取直播播放列表 */
	public static final int CMD_REQUEST_LIVE_EPG_INFO = 50;
	/** 请求当前直播节目 */
	public static final int CMD_REQUEST_LIVE_PLAYING_PROGRAM = 51;
	/** 获取客户端Toast提示信息 */
	public static final int CMD_REQUEST_TOAST_MESSAGE = 52;
	/** 修改密码 */
	public static final int CMD_REQUEST_MODIFY_PASSWORD = 53;
	/** 登录 */
	public static final int CMD_REQUEST_OAUTH_LOGIN = 54;
	/** 播放记录上报 */
	public static final int CMD_SUBMIT_PLAY_TRACE = 55;
	/** ptv集合 */
	public static final int CMD_REQUEST_PTV_VIDEOS = 56;
	/** Ptv单个视频 */
	public static final int CMD_REQUEST_PTV_VIDEO = 57;
	/** 获取push消息 */
	public static final int CMD_REQUEST_PUSH = 58;
	/** 请求充值记录 */
	public static final int CMD_REQUEST_RECHARGE_RECORDS = 59;
	/** 请求个人版最新发现频道的Ption10页的的数据 */
	public static final int CMD_REQUEST_RECOMMEND_DATA = 60;
	/** 注册 */
	public static final int CMD_REGISTER = 61;
	/** 请求搜索热播数据 */
	public static final int CMD_REQUEST_SEARCH_PLAY_TRACE = 62;
	/** 请求搜索结果 */
	public static final int CMD_REQUEST_SEARCH_RESULT = 63;
	/** 视频文件上报 */
	public static final int CMD_REQUEST_VIDEO_FILE = 64;
	
	/**
	 * Public, so the class can be instantiated, but an instance carries no state.
	 */
	public TaskCommand() {
		// Calls Object's constructor, which the compiler would also add by itself.
		super();
	}

}
