/*
 * Gson type token used to read decides.json as a list of DatabaseBean.
 */
package com.tl.roulette.fragment;

import com.google.gson.reflect.TypeToken;
import com.tl.roulette.roulette2.DatabaseBean;

import java.util.List;

class BaseFragment1DecidesTypeToken extends TypeToken<List<DatabaseBean>> {
}
