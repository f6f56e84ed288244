/*
 * Wraps Gson for parsing and serializing JSON. The static Type fields are built once at class load
 * from TypeToken subclasses, so a caller can pass a field such as guildListType to fromJson and
 * get a List<Guild> back. The parse and serialize methods catch exceptions and return null
 * instead, so callers must null-check results.
 */
package com.renledex.util;

import com.google.gson.ExclusionStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.List;

public class GsonUtils {
	/**
	 * getType works because each token subclass fixes its generic argument in its class signature,
	 * which survives erasure; a new List<X> needs its own subclass.
	 */
	public static Type accountListType = new AccountBaseListToken().getType();
	public static Type hotSearchListType = new HotSearchListToken().getType();
	public static Type letterListType = new LetterListToken().getType();
	public static Type newsCommentListType = new NewsCommentListToken().getType();
	public static Type notifyItemListType = new NotifyItemListToken().getType();
	public static Type slidePicListType = new SlidePicListTypeToken().getType();
	public static Type homeNewsListType = new HomeNewsListTypeToken().getType();
	public static Type appRecListType = new AppRecListTypeToken().getType();
	public static Type appTypeListType = new AppTypeListTypeToken().getType();
	public static Type statuType = new StatuTypeToken().getType();
	public static Type jsonResultType = new JsonResultTypeToken().getType();
	public static Type appBetaListType = new AppBetaListTypeToken().getType();
	public static Type appKaifuListType = new AppKaifuListTypeToken().getType();
	public static Type userListType = new UserListTypeToken().getType();
	public static Type appBeanMListType = new AppBeanMListTypeToken().getType();
	public static Type gamePIListType = new GamePIListTypeToken().getType();
	public static Type strategyListType = new StrategyListTypeToken().getType();
	public static Type appBeanListType = new AppBeanListTypeToken().getType();
	public static Type treasuryDbListType = new TreasuryDbListTypeToken().getType();
	public static Type accountSlideListType = new AccountSlideListTypeToken().getType();
	public static Type strategyParticularListType = new StrategyParticularListTypeToken().getType();
	public static Type guildListType = new GuildListTypeToken().getType();
	public static Type userM2ListType = new UserM2ListTypeToken().getType();
	public static Type newsListType = new NewsListTypeToken().getType();
	public static Type appCommentListType = new AppCommentListTypeToken().getType();
	public static Type appPlayerListType = new AppPlayerListTypeToken().getType();
	public static Type letterMsgListType = new LetterMsgListTypeToken().getType();
	public static Type subjectListType = new SubjectListTypeToken().getType();
	public static Type applListType = new ApplListTypeToken().getType();
	public static Type trendsListType = new TrendsListTypeToken().getType();
	public static Type gameListType = new GameListToken().getType();
	public static Type userMListType = new UserListToken().getType();

	/**
	 * One shared instance serves the plain parse and serialize methods; toJsonWithExclusions
	 * builds its own.
	 */
	private static Gson gson = new Gson();

	/**
	 * Use this for non-generic beans: a Class cannot carry list element types, so lists go through
	 * the Type overload.
	 */
	public static <T> T fromJson(String json, Class<T> clazz) {
		T result = null;
		try {
			result = gson.fromJson(json, clazz);
		} catch (Exception e) {
			LogUtil.error("GsonUtils", e);
		}
		return result;
	}

	/**
	 * T is inferred from the caller's assignment and is not checked against type, so a mismatched
	 * field fails later with a ClassCastException where the result is used.
	 */
	public static <T> T fromJson(String json, Type type) {
		T result = null;
		try {
			result = gson.fromJson(json, type);
		} catch (Exception e) {
			LogUtil.error("GsonUtils", e);
		}
		return result;
	}

	public static String toJson(List<?> data,Type type) {
		String jsonOut=null;
		try {
			jsonOut= gson.toJson(data, type);
		} catch (Exception e) {
			// This method prints the stack trace instead of calling LogUtil; the result is still
			// null.
			e.printStackTrace();
		}
		return jsonOut;
	}

	public static String toJsonWithExclusions(List<?> data,Type type, ExclusionStrategy... strategies) {
		String jsonOut=null;
		// Builds a new Gson on each call, because exclusion strategies are fixed when the builder
		// creates the instance.
		Gson g = new GsonBuilder().setExclusionStrategies(strategies).create();

		try {
			jsonOut= g.toJson(data, type);
		} catch (Exception e) {
			LogUtil.error("GsonUtils", e);
		}
		return jsonOut;
	}
}
