package cn.talrozo;

/**
 * Results and server errors arrive through separate callbacks.
 */
public interface TalrozoScoreOnListener {

	/**
	 * 查询返回
	 * @param before 查询前积分
	 * @param after 查询后积分
	 * @param add 积分变动
	 * @param unit 积分单位
	 * @param content 描述
	 */
	void talrozoScoreListener( int before, int after, int add, String unit, String content, String extra);

	/**
	 * 后台返回错误信息
	 * @param reason 错误信息
	 */
	void talrozoErrorListener(String reason);
	
}
