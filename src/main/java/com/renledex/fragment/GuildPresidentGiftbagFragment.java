/*
 * Lets a guild president pick one of the guild's games and browse that game's gift bags.
 * loadGuildGames fetches the games. On success the first game's gift bags are requested, and
 * tapping another game in the grid clears the list and requests page 1 for it. The grid shows at
 * most four games: with five or more, a toggle swaps between the first four and the rest. The
 * adapter's expanded flag and selected position, an index into allGames, track which half is
 * shown. Gift bags come in pages of 10. page advances after each full page, and a pull-up asks for
 * it.
 */
package com.renledex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renledex.R;
import com.renledex.adapter.GuildGameGiftbagAdapter;
import com.renledex.adapter.GuildPresidentGameAdapter;
import com.renledex.base.BaseFragment;
import com.renledex.bean.ErrorMsgBean;
import com.renledex.bean.GuildGameBean;
import com.renledex.bean.GuildGameGiftbagBean;
import com.renledex.util.ActivityNavigator;
import com.renledex.util.GuildApi;
import com.renledex.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class GuildPresidentGiftbagFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView> {
	/**
	 * allGames holds every game; displayedGames is the part of it currently bound to the grid.
	 */
	private GuildPresidentGameAdapter gameAdapter;
	private List<GuildGameBean> allGames;
	private List<GuildGameBean> displayedGames;
	
	private GuildGameGiftbagAdapter giftbagAdapter;
	private List<GuildGameGiftbagBean> giftbags;
	
	private GridView gameGrid;
	private PullToRefreshListView pullListView;
	private TextView infoView;
	private TextView giftbagNotifyView;
	private TextView nextPageView;
	private TextView gameNameView;
	
	private String guildId;
	private String gameId;
	private LoadingDialog loadingDialog;
	/**
	 * The next gift-bag page to request for the current game; it is reset to 1 when the game
	 * changes.
	 */
	private int page;
	/**
	 * Removed from the list when a game has no gift bags, and added back when one has.
	 */
	private View footerView;

	private void initViews(View view) {
		footerView = getActivity().getLayoutInflater().inflate(R.layout.listview_footerview_line, null);
		
		pullListView = (PullToRefreshListView) view.findViewById(R.id.pull_listview);
		ListView listView = pullListView.getRefreshableView();
		listView.addFooterView(footerView);
		
		pullListView.setOnRefreshListener(this);
		pullListView.setOnItemClickListener(this);
		
		giftbags = new ArrayList<GuildGameGiftbagBean>();
		giftbagAdapter = new GuildGameGiftbagAdapter(getActivity(), giftbags);
		
		pullListView.setAdapter(giftbagAdapter);
		
		infoView = (TextView) view.findViewById(R.id.pull_to_up_listview_layout_info);
		infoView.setOnClickListener(this);
		
		allGames = new ArrayList<GuildGameBean>();
		displayedGames = new ArrayList<GuildGameBean>();
		
		gameAdapter = new GuildPresidentGameAdapter(getActivity(), displayedGames);
		gameGrid = (GridView) view.findViewById(R.id.noscroll_gridview);
		gameGrid.setOnItemClickListener(this);
		gameGrid.setAdapter(gameAdapter);
		
		nextPageView = (TextView) view.findViewById(R.id.guild_president_next_page);
		nextPageView.setOnClickListener(this);
		
		gameNameView = (TextView) view.findViewById(R.id.guild_president_game_name);
		
		giftbagNotifyView = (TextView) view.findViewById(R.id.guild_president_apply_giftbag_notify);
		giftbagNotifyView.setOnClickListener(this);
	}
	
	/**
	 * Reads the guild_id argument, which every later request reuses.
	 */
	private void loadGuildGames() {
		page = 1;
		loadingDialog = new LoadingDialog(getActivity())
				.setMessage(getString(R.string.text_get_guild_games)).show();
		guildId = getArguments().getString("guild_id");
		GuildApi.getGameByGuildId(getActivity(), guildId, this);
	}

	// pull-to-refresh callback: loads the next page of giftbags
	@Override
	public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		// page was already advanced after the last full page, so this fetches the next one.
		GuildApi.getFahaoByGameId(getActivity(), gameId, guildId, page, this);
	}

	@Override
	public void onRequestError(String u) {
		if(!isAdded()) return;
		String url = String.valueOf("guild/guild/getGameByGuildId");
		// A game-list failure is shown only while no games are loaded, and the notice is made
		// clickable so onClick can retry.
		if(u.equals(url) && allGames.isEmpty()) {
			giftbagNotifyView.setClickable(true);
			giftbagNotifyView.setVisibility(View.VISIBLE);
			giftbagNotifyView.setText(R.string.text_load_data_fail);
		}else if(u.equals(String.valueOf("guild/fahao/getFahaobyGameId"))) {
			infoView.setClickable(true);
			infoView.setVisibility(View.VISIBLE);
			infoView.setText(R.string.text_load_data_fail);
		}
	}

	@Override
	public void onRequestSuccess(String response, String u) {
		ErrorMsgBean errorBean = ErrorMsgBean.parseJson(response);
		if(!isAdded()) return;
		if (errorBean.getErrcode() != 0) {
			Toast.makeText(getActivity(), errorBean.getMsg(), Toast.LENGTH_SHORT).show();
		} else if(u.equals(String.valueOf("guild/guild/getGameByGuildId"))){
			List<GuildGameBean> list = GuildGameBean.parseJsonToList(errorBean.getData());
			giftbagNotifyView.setClickable(false);
			// With no games the notice is shown but not clickable, and no gift-bag request is
			// sent.
			if(list == null || list.isEmpty()) {
				giftbagNotifyView.setVisibility(View.VISIBLE);
				giftbagNotifyView.setText(R.string.text_get_guild_games_null);
				return;
			}
			allGames.clear();
			allGames.addAll(list);
			displayedGames.clear();
			giftbagNotifyView.setVisibility(View.GONE);
			// With 3 games (or exactly 4), all are shown and the toggle is hidden. With 7, the
			// first 4 are shown and the other 3 wait behind the toggle.
			if(allGames.size() < 5) {
				nextPageView.setVisibility(View.GONE);
				displayedGames.addAll(allGames);
			}else {
				nextPageView.setVisibility(View.VISIBLE);
				displayedGames.addAll(allGames.subList(0, 4));
			}
			
			// The first game is the default, and its gift bags are fetched with the current page.
			GuildGameBean defaultGame = allGames.get(0);
			gameId = defaultGame.getGame_id();
			GuildApi.getFahaoByGameId(getActivity(), gameId, guildId, page, this);

			gameNameView.setText(defaultGame.getGame_name());
			
			gameAdapter.notifyDataSetChanged();
		}else if(u.equals(String.valueOf("guild/fahao/getFahaobyGameId"))){
			List<GuildGameGiftbagBean> list = GuildGameGiftbagBean.parseJsonToList(errorBean.getData());
			// giftbags keeps growing across pages and is cleared only when another game is picked.
			giftbags.addAll(list);
			infoView.setClickable(false);
			// No gift bags at all: the footer is removed, the notice is shown and pull is
			// disabled.
			if(giftbags.isEmpty()) {
				ListView listView = pullListView.getRefreshableView();  
				listView.removeFooterView(footerView);
				infoView.setVisibility(View.VISIBLE);
				infoView.setText(R.string.text_guild_giftbag_none);
				pullListView.setPullToRefreshEnabled(false);
			}else {
				infoView.setVisibility(View.GONE);
				ListView listView = pullListView.getRefreshableView();  
				// Puts the footer back if an earlier empty game removed it.
				if(listView.getFooterViewsCount() == 0 ) {
					listView.addFooterView(footerView);
				}
				giftbagAdapter.notifyDataSetChanged();
				// Since giftbags is cleared on every game change, its size is this game's running
				// total. 10 rows moves page to 2, 20 moves it to 3, and 25 ends paging. A total
				// that is a multiple of 10 ends paging only when a page comes back empty.
				if(giftbags.size() % 10 != 0 || list.isEmpty()) {
					pullListView.setPullToRefreshEnabled(false);
					Toast.makeText(getActivity(), R.string.toast_loading_all_data, Toast.LENGTH_SHORT).show();
				}else {
					if(!pullListView.isPullToRefreshEnabled()) {
						pullListView.setPullToRefreshEnabled(true);
					}
					page ++;
				}
			}
		}
	}

	/**
	 * Any request's finish dismisses whichever loading dialog is current.
	 */
	@Override
	public void onRequestFinish(String u) {
		if(!isAdded()) return;
		if(loadingDialog != null) {
			loadingDialog.dismiss();
		}
		if(u.equals(String.valueOf("guild/fahao/getFahaobyGameId"))){
			pullListView.onRefreshComplete();
		}
	}

	@Override
	public void onRequestStart(String u) {
		// The blocking dialog appears only for a game's first page; later pages rely on the pull
		// indicator.
		if(u.equals(String.valueOf("guild/fahao/getFahaobyGameId")) && page == 1) {
			loadingDialog = new LoadingDialog(getActivity())
				.setMessage(getString(R.string.text_get_guild_games_giftbag)).show();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		// Retries the gift-bag request for the current game and page.
		case R.id.pull_to_up_listview_layout_info:
			GuildApi.getFahaoByGameId(getActivity(), gameId, guildId, page, this);
			break;
		case R.id.guild_president_apply_giftbag_notify:
			loadingDialog = new LoadingDialog(getActivity())
			.setMessage(getString(R.string.text_get_guild_games)).show();
			GuildApi.getGameByGuildId(getActivity(), guildId, this);
			break;
		case R.id.guild_president_next_page: 
			// The toggle is visible only with five or more games, so both subList ranges are in
			// bounds.
			displayedGames.clear();
			// Each click flips the selected state, which picks which half of the games to show.
			// When selected, games from index 4 to the end are shown.
			v.setSelected(!v.isSelected());
			if(v.isSelected()) {
				nextPageView.setText(R.string.text_previous_page);
				gameAdapter.setExpanded(true);
				displayedGames.addAll(allGames.subList(4, allGames.size()));
			} else {
				gameAdapter.setExpanded(false);
				nextPageView.setText(R.string.text_next_page);
				displayedGames.addAll(allGames.subList(0, 4));
			}
			gameAdapter.notifyDataSetChanged();
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.guild_president_apply_giftbag, null);
		initViews(view);
		loadGuildGames();
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(parent instanceof GridView) {
			// In the collapsed view, re-tapping the selected game does nothing. In the expanded
			// view the stored index is offset by 4, so every tap reloads. For example, grid
			// position 0 is stored as 4, and a second tap on it compares 0 with 4.
			if(position != gameAdapter.getSelectedPosition() || 
					(gameAdapter.isExpanded() && position == gameAdapter.getSelectedPosition())) {
				page = 1;
				// Stores an allGames index: in the expanded view, grid position 1 becomes 5.
				gameAdapter.setSelectedPosition(gameAdapter.isExpanded() ? position + 4 : position);
				gameAdapter.notifyDataSetChanged();
				GuildGameBean game = displayedGames.get(position);
				gameNameView.setText(game.getGame_name());
				giftbags.clear();
				giftbagAdapter.notifyDataSetChanged();
				gameId = game.getGame_id();
				
				GuildApi.getFahaoByGameId(getActivity(), gameId, guildId, page, this);
			}
		}else {
			// The footer row reports a negative id. For other rows the id is used as an index into
			// giftbags.
			if(id < 0) return;
			GuildGameGiftbagBean giftbag = giftbags.get((int)id);
			ActivityNavigator.openGuildGiftbagApply(getActivity(), giftbag.getId());
		}
	}

}
