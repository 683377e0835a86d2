package com.android.qixiao_lib_1.pulltorefresh;

/**
 * 下拉刷新时显示箭头和文字的头布局
 * 
 */
public interface ILoadingLayout {

	/**
	 * 设置头布局的状态
	 * 
	 * @param state
	 *            état d'un affichage de tête
	 */
	public void setState(State state);

	/**
	 * @return 获取头布局状态
	 */
	public State getState();

	/**
	 * @return 获取头布局的高度或者宽度
	 */
	public int getContentSize();

	/**
	 * Appelé lorsque l'utilisateur tire la vue.
	 * 
	 * @param scaleOfLayout
	 *            proportion tirée
	 */
	public void onPull(float scaleOfLayout);

	/**
	 * Header states set through setState; LOADING is deprecated, and NO_MORE_DATA is the only
	 * state without a description.
	 */
	public enum State {
		/**
		 * Non défini - par Défaut
		 */
		NONE,
		/**
		 * L'affichage de Réinitialisation, suite à la libération
		 */
		RESET,
		/**
		 * En libérera actualiser affichage
		 */
		PULL_TO_REFRESH,
		/**
		 * L'affichage lâcher pour actualiser
		 */
		RELEASE_TO_REFRESH,

		/**
		 * Actualiser affichage
		 */
		REFRESHING,

		/** * L'affichage Chargement * */
		@Deprecated
		LOADING,

		NO_MORE_DATA
	}

}
