/*
 * Parses a reply whose "data" object holds a "team" array. Each member carries a total and an
 * earning value, both kept as strings.
 */
package app.crypto.bitslice;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeamResponse {
    @SerializedName("data")
    private TeamData data;

    public TeamData getData() {
        return data;
    }

    public static class TeamData {
        @SerializedName("team")
        private List<TeamMember> team;

        public List<TeamMember> getTeam() {
            return team;
        }

        public static class TeamMember {
            /**
             * These values stay strings, so callers must parse them before doing arithmetic.
             */
            @SerializedName("total")
            private String total;

            @SerializedName("earning")
            private String earning;

            public String getTotal() {
                return total;
            }

            public String getEarning() {
                return earning;
            }
        }
    }
}
