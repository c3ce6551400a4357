// Stand-in for Play services' Games API: the values the client builder takes.
package com.google.android.gms.games;

public final class Games
{
	public static final String API = "Games.API";
	public static final String SCOPE_GAMES = "https://www.googleapis.com/auth/games";
}
