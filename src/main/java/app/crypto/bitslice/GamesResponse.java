/*
 * Models a JSON reply listing games, where each entry has a name object, an assets object and a
 * url. Gson builds the nested Game, GameName and GameAssets instances from the quoted keys, and
 * callers walk getGames() and then the nested getters.
 */
package app.crypto.bitslice;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GamesResponse {
    @SerializedName("games")
    private List<Game> games;

    public List<Game> getGames() {
        return games;
    }

    public static class Game {
        /**
         * The "name" key holds an object rather than a string, and only its "en" entry is mapped,
         * through GameName.
         */
        @SerializedName("name")
        private GameName gameName;

        @SerializedName("assets")
        private GameAssets assets;

        @SerializedName("url")
        private String url;


        public String getUrl() {
            return url;
        }

        public GameName getGameName() {
            return gameName;
        }

        public GameAssets getAssets() {
            return assets;
        }

        public static class GameName {
            @SerializedName("en")
            private String englishName;


            public String getEnglishName() {
                return englishName;
            }
        }

        public static class GameAssets {
            /**
             * Only the "wall" key inside "assets" is mapped; Gson skips any other keys there.
             */
            @SerializedName("wall")
            private String wall;

            public String getWall() {
                return wall;
            }
        }
    }
}
