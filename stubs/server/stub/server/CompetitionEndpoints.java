package stub.server;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Competitions of the game server stand-in (game/competitions/*): the official tournaments (entered
 * with a PK card of {@link PkEndpoints}, played with the run's own PK coins), the personal
 * challenges and the tower's floors (entry in diamonds, one coin of 100/500/1000 × the room's
 * multiple in gold). Runs take a seat of the coin-pusher or arcade rooms ({@link TbjRoomEndpoints},
 * {@link ArcadeEndpoints}); a start carrying competition_mode on game/play/start opens one. A run's
 * score is what its coins would pay in an arcade seat (twice the coins put in); stopping or running
 * out of time settles it. Every change of a run goes out on the relay as a frame with its
 * {@code competition} snapshot.
 */
public class CompetitionEndpoints {

    /** One tournament, floor or challenge: id, name, room id, multiplier, seconds, entry diamonds, target, reward coins, reward diamonds, challenge points. */
    static final class Plan {
        final int id, roomId, multiplier, seconds, entryDiamonds, target, rewardCoins, rewardDiamonds, points;
        final String name;

        Plan(int id, String name, int roomId, int multiplier, int seconds, int entryDiamonds, int target, int rewardCoins, int rewardDiamonds, int points) {
            this.id = id;
            this.name = name;
            this.roomId = roomId;
            this.multiplier = multiplier;
            this.seconds = seconds;
            this.entryDiamonds = entryDiamonds;
            this.target = target;
            this.rewardCoins = rewardCoins;
            this.rewardDiamonds = rewardDiamonds;
            this.points = points;
        }
    }

    /** Official tournaments: 1 running (coin-pusher rooms 1 and 2), 2 upcoming. */
    static final Plan[] TOURNAMENTS = {new Plan(1, "推币机邀请赛", 1, 1, 600, 0, 0, 0, 0, 0),
            new Plan(2, "周末邀请赛", 2, 1, 600, 0, 0, 0, 0, 0)};
    static final int[] TOURNAMENT_ROOMS = {1, 2};
    /** PK coins a run of a tournament starts with; the pool's start and share per entry. */
    static final int ENTRY_TOKENS = 1000, INITIAL_POOL = 5000, POOL_PER_ENTRY = 50;
    static final Plan[] PERSONAL = {new Plan(1, "街机达标赛", 101, 1, 300, 0, 150, 50, 0, 10),
            new Plan(2, "推币高倍赛", 3, 10, 300, 5, 1500, 200, 2, 30)};
    static final Plan[] FLOORS = {new Plan(1, "锁妖塔", 101, 1, 300, 0, 150, 20, 0, 0),
            new Plan(2, "锁妖塔", 2, 2, 300, 5, 500, 50, 1, 0),
            new Plan(3, "锁妖塔", 4, 1, 300, 10, 1500, 100, 5, 0)};

    /** One competition run in one seat. */
    public static class Run {
        public final int id, uid, roomId, position, ref;
        public final String mode, name, requestId;
        final Plan plan;
        public String status = "playing";
        public String coinState = "ready";
        public String coinRequestId;
        public int playId, units, coinSpent, pkBalance, score, chargeId, awardedCoins, awardedDiamonds, awardedPoints;
        final long endsAt;

        Run(int id, int uid, String mode, Plan plan, int roomId, int position, String requestId) {
            this.id = id;
            this.uid = uid;
            this.mode = mode;
            this.plan = plan;
            this.ref = plan.id;
            this.name = plan.name;
            this.roomId = roomId;
            this.position = position;
            this.requestId = requestId;
            this.endsAt = System.currentTimeMillis() + plan.seconds * 1000L;
        }

        boolean playing() {
            return "playing".equals(status);
        }
    }

    /** Per server: runs, floors cleared and the week's challenge points by uid. */
    public static class State {
        public final Map<Integer, Run> runs = new LinkedHashMap<>();
        final Map<Integer, Integer> cleared = new LinkedHashMap<>();
        final Map<Integer, int[]> week = new LinkedHashMap<>();
        int nextRun = 1;

        /** The uid's ongoing run, or null. */
        synchronized Run active(int uid) {
            for (Run run : runs.values()) {
                if (run.uid == uid && run.playing()) {
                    return run;
                }
            }
            return null;
        }
    }

    public static State state(GameServer server) {
        return server.area(State.class, State::new);
    }

    static final String API = "game/competitions/";

    public static void register(GameServer server) {
        server.route(API + "tournaments", request -> {
            request.requireUser();
            List<Object> running = new ArrayList<>();
            running.add(tournament(server, TOURNAMENTS[0], 1));
            List<Object> upcoming = new ArrayList<>();
            upcoming.add(tournament(server, TOURNAMENTS[1], 0));
            return GameServer.map("running", running, "upcoming", upcoming, "finished", new ArrayList<>(), "server_time", time(System.currentTimeMillis()));
        });
        for (Plan plan : TOURNAMENTS) {
            int status = plan == TOURNAMENTS[0] ? 1 : 0;
            server.route(API + "tournaments/" + plan.id, request -> {
                Account me = request.requireUser();
                Map<String, Object> tournament = tournament(server, plan, status);
                tournament.put("initial_pool", INITIAL_POOL);
                tournament.put("reward_ratios", List.of(0.4, 0.25, 0.15, 0.12, 0.08));
                tournament.put("win_point_ratio", "0.1");
                tournament.put("server_time", time(System.currentTimeMillis()));
                List<Object> mine = new ArrayList<>();
                for (Run run : runs(server, me.uid, "official")) {
                    if (run.ref == plan.id) {
                        mine.add(view(server, run));
                    }
                }
                List<Object> cards = new ArrayList<>();
                for (Map.Entry<Integer, Integer> held : PkEndpoints.state(server).cards(me.uid).entrySet()) {
                    cards.add(GameServer.map("charge_id", held.getKey(), "num", held.getValue(), "port_type", 1, "title", "PK卡"));
                }
                return GameServer.map("tournament", tournament, "leaderboard", board(server, plan.id, me.uid),
                        "my_entries", mine, "my_cards", cards);
            });
            server.route(API + "tournaments/" + plan.id + "/leaderboard", request -> board(server, plan.id, request.requireUser().uid));
            server.route(API + "tournaments/" + plan.id + "/rooms", request -> {
                request.requireUser();
                List<Object> rooms = new ArrayList<>();
                for (int roomId : status == 1 ? TOURNAMENT_ROOMS : new int[0]) {
                    rooms.add(room(server, roomId, plan.multiplier));
                }
                return GameServer.map("rooms", rooms);
            });
        }
        server.route(API + "personal", request -> {
            Account me = request.requireUser();
            List<Object> challenges = new ArrayList<>();
            for (Plan plan : PERSONAL) {
                Map<String, Object> row = plan(plan);
                row.put("my_pass_count", passes(server, me.uid, "personal", plan.id));
                challenges.add(row);
            }
            int[] week = week(server, me.uid);
            return wallet(me, GameServer.map("challenges", challenges, "my_week_points", week[0],
                    "my_week_rank", week[0] == 0 ? 0 : rank(server, me.uid), "week_end", time(System.currentTimeMillis() + 3 * 86_400_000L),
                    "server_time", time(System.currentTimeMillis())));
        });
        server.route(API + "personal/leaderboard", request -> {
            Account me = request.requireUser();
            List<Object> list = new ArrayList<>();
            Map<String, Object> mine = null;
            if (!"last".equals(request.string("week"))) {
                State state = state(server);
                List<Map.Entry<Integer, int[]>> rows;
                synchronized (state) {
                    rows = new ArrayList<>(state.week.entrySet());
                }
                rows.removeIf(row -> row.getValue()[0] == 0);
                rows.sort(Comparator.comparingInt(row -> -row.getValue()[0]));
                for (int i = 0; i < rows.size(); i++) {
                    Account player = server.account(rows.get(i).getKey());
                    Map<String, Object> row = GameServer.map("rank", i + 1, "nickname", player.nickname, "avatar", player.avatar,
                            "points", rows.get(i).getValue()[0], "pass_count", rows.get(i).getValue()[1],
                            "is_me", player.uid == me.uid ? 1 : 0, "reward_coins", i < 3 ? 300 - 100 * i : 0, "reward_diamonds", 0);
                    list.add(row);
                    if (player.uid == me.uid) {
                        mine = row;
                    }
                }
            }
            return GameServer.map("list", list, "me", mine, "rank_config", GameServer.map(
                    "ranks", List.of(GameServer.map("rank", 1, "coins", 300, "diamonds", 0),
                            GameServer.map("rank", 2, "coins", 200, "diamonds", 0), GameServer.map("rank", 3, "coins", 100, "diamonds", 0)),
                    "consolation", GameServer.map("coins", 0, "diamonds", 0)));
        });
        server.route(API + "tower", request -> {
            Account me = request.requireUser();
            int cleared = cleared(server, me.uid);
            List<Object> floors = new ArrayList<>();
            for (Plan floor : FLOORS) {
                Map<String, Object> row = plan(floor);
                row.put("floor_no", floor.id);
                row.put("state", floor.id <= cleared ? "cleared" : floor.id == cleared + 1 ? "current" : "locked");
                floors.add(row);
            }
            return wallet(me, GameServer.map("floors", floors, "cleared_floor_no", cleared, "total_floors", FLOORS.length,
                    "reset_at", time(System.currentTimeMillis() + 10 * 86_400_000L), "server_time", time(System.currentTimeMillis())));
        });
        server.route(API + "gate", request -> {
            Account me = request.requireUser();
            Plan plan = gate(server, me, request.string("mode"), request.integer("ref_id", 0));
            return GameServer.map("config", plan(plan));
        });
        server.route(API + "rooms", request -> {
            request.requireUser();
            Plan plan = plan(request.string("mode"), request.integer("ref_id", 0));
            return GameServer.map("rooms", List.of(room(server, plan.roomId, plan.multiplier)));
        });
        server.route(API + "runs", request -> {
            List<Object> list = new ArrayList<>();
            for (Run run : runs(server, request.requireUser().uid, request.string("mode"))) {
                list.add(view(server, run));
            }
            return list;
        });
        server.route(API + "runs/active", request -> {
            Account me = request.requireUser();
            Run run = state(server).active(me.uid);
            String mode = request.string("mode");
            return run == null || mode != null && !mode.isEmpty() && !mode.equals(run.mode) ? null : view(server, run);
        });
        GameServer.Handler start = server.handler("game/play/start");
        server.route("game/play/start", request -> request.string("competition_mode") == null
                ? start.handle(request) : GameServer.map("competition", start(server, request)));
        GameServer.Handler plainCurrent = server.handler("game/play/current");
        server.route("game/play/current", request -> {
            Run run = state(server).active(request.requireUser().uid);
            if (run == null) {
                return plainCurrent.handle(request);
            }
            Map<?, ?> room = (Map<?, ?>) room(server, run.roomId, run.plan.multiplier).get("old_room");
            return GameServer.map("is_playing", 1, "is_settling", 0, "room_id", run.roomId, "position", run.position,
                    "title", room.get("title"), "type", room.get("type"), "t_type", room.get("t_type"), "model", room.get("model"),
                    "room", room, "competition", view(server, run));
        });
    }

    /** Opens a run in the seat named by a game/play/start carrying competition_mode (idempotent by request_id). */
    static Map<String, Object> start(GameServer server, GameServer.Request request) throws GameServer.ApiException {
        Account me = request.requireUser();
        State state = state(server);
        String requestId = request.string("request_id");
        synchronized (state) {
            for (Run run : state.runs.values()) {
                if (run.uid == me.uid && requestId != null && requestId.equals(run.requestId)) {
                    return view(server, run);
                }
            }
        }
        String mode = request.string("competition_mode");
        Plan plan = gate(server, me, mode, request.integer("competition_ref", 0));
        int roomId = request.integer("room_id", 0);
        int position = request.integer("position", 0);
        boolean official = "official".equals(mode);
        int units = request.integer("coin_units", 0);
        if (official ? !contains(TOURNAMENT_ROOMS, roomId) : roomId != plan.roomId) {
            throw new GameServer.ApiException(400, "该机器不在本场比赛中");
        }
        if (!official && units != 100 && units != 500 && units != 1000) {
            throw new GameServer.ApiException(400, "请选择投币档位");
        }
        int charge = request.integer("charge_id", 0);
        Map<Integer, Integer> cards = PkEndpoints.state(server).cards(me.uid);
        synchronized (PkEndpoints.state(server)) {
            if (official && cards.getOrDefault(charge, 0) <= 0) {
                throw new GameServer.ApiException(400, "PK卡不足");
            }
        }
        Run run;
        synchronized (state) {
            run = new Run(state.nextRun++, me.uid, mode, plan, roomId, position, requestId);
            take(server, run);
            state.runs.put(run.id, run);
        }
        if (official) {
            synchronized (PkEndpoints.state(server)) {
                cards.merge(charge, -1, Integer::sum);
            }
            run.chargeId = charge;
            run.pkBalance = ENTRY_TOKENS;
        } else {
            synchronized (me) {
                me.diamond -= plan.entryDiamonds;
            }
            run.units = units;
        }
        String path = API + "runs/" + run.id;
        server.route(path, request1 -> owned(server, request1, run) == null ? null : view(server, run));
        server.route(path + "/coin", request1 -> coin(server, owned(server, request1, run), request1));
        server.route(path + "/stop", request1 -> {
            owned(server, request1, run);
            synchronized (run) {
                if (run.playing()) {
                    settle(server, run);
                }
                return view(server, run);
            }
        });
        return view(server, run);
    }

    /** The run, seen by its own player only. */
    static Run owned(GameServer server, GameServer.Request request, Run run) throws GameServer.ApiException {
        if (request.requireUser().uid != run.uid) {
            throw new GameServer.ApiException(404, "赛局不存在");
        }
        return run;
    }

    /** One coin of the run: official runs pay coin_units in PK coins, challenges their start tier × multiplier in gold, once. */
    static Object coin(GameServer server, Run run, GameServer.Request request) throws GameServer.ApiException {
        Account me = server.account(run.uid);
        String requestId = request.string("request_id");
        synchronized (run) {
            view(server, run);
            if (requestId != null && requestId.equals(run.coinRequestId)) {
                return view(server, run);
            }
            if (!run.playing()) {
                throw new GameServer.ApiException(400, "比赛已到期");
            }
            if ("official".equals(run.mode)) {
                int units = request.integer("coin_units", 0);
                if (units <= 0) {
                    throw new GameServer.ApiException(400, "请选择投币档位");
                }
                if (run.pkBalance < units) {
                    throw new GameServer.ApiException(400, "PK币不足");
                }
                run.pkBalance -= units;
                run.coinSpent += units;
            } else {
                if ("inserted".equals(run.coinState)) {
                    throw new GameServer.ApiException(400, "本局已投币");
                }
                if (!me.spend(run.units * run.plan.multiplier)) {
                    throw new GameServer.ApiException(400, "金币不足");
                }
                run.coinSpent = run.units * run.plan.multiplier;
                run.score = run.units * 2;
            }
            run.coinState = "inserted";
            run.coinRequestId = requestId;
            return push(server, run);
        }
    }

    /** Ends the run: frees its seat, then challenges pass or fail on their score, official runs have left. Call holding the run. */
    static void settle(GameServer server, Run run) {
        give(server, run);
        if ("official".equals(run.mode)) {
            run.status = "left";
        } else if (run.score >= run.plan.target) {
            run.status = "passed";
            run.awardedCoins = run.plan.rewardCoins;
            run.awardedDiamonds = run.plan.rewardDiamonds;
            run.awardedPoints = run.plan.points;
            Account me = server.account(run.uid);
            synchronized (me) {
                me.gold += run.awardedCoins;
                me.diamond += run.awardedDiamonds;
            }
            State state = state(server);
            synchronized (state) {
                if ("tower".equals(run.mode)) {
                    state.cleared.merge(run.uid, 1, Integer::sum);
                } else {
                    int[] week = state.week.computeIfAbsent(run.uid, k -> new int[2]);
                    week[0] += run.awardedPoints;
                    week[1]++;
                }
            }
        } else {
            run.status = "failed";
        }
        push(server, run);
    }

    /** Seats the run's player in its room (no gold taken: the run pays). */
    static void take(GameServer server, Run run) throws GameServer.ApiException {
        TbjRoomEndpoints.Room tbj = TbjRoomEndpoints.rooms(server).byId.get(run.roomId);
        if (tbj != null) {
            synchronized (tbj) {
                if (tbj.gameUid != 0 || tbj.locked() || tbj.contracted()) {
                    throw new GameServer.ApiException(400, "机器使用中，请选择其他机器");
                }
                tbj.gameUid = run.uid;
                tbj.playId = TbjRoomEndpoints.rooms(server).nextPlayId++;
                run.playId = tbj.playId;
                tbj.playUntil = run.endsAt;
                tbj.energy = 0;
                TbjRoomEndpoints.pushGame(server, tbj);
            }
            return;
        }
        ArcadeEndpoints.Room room = ArcadeEndpoints.state(server).room(run.roomId);
        synchronized (room) {
            ArcadeEndpoints.Seat seat = room.seat(run.position);
            if (seat.uid != 0) {
                throw new GameServer.ApiException(400, "机位已有玩家");
            }
            seat.uid = run.uid;
            seat.playId = ArcadeEndpoints.state(server).nextPlay.getAndIncrement();
            run.playId = seat.playId;
            seat.idleDeadline = run.endsAt;
            ArcadeEndpoints.pushGame(server, room, run.position);
        }
    }

    static void give(GameServer server, Run run) {
        TbjRoomEndpoints.Room tbj = TbjRoomEndpoints.rooms(server).byId.get(run.roomId);
        if (tbj != null) {
            synchronized (tbj) {
                if (tbj.gameUid == run.uid) {
                    TbjRoomEndpoints.settle(server, tbj);
                }
            }
            return;
        }
        ArcadeEndpoints.Room room = ArcadeEndpoints.state(server).rooms.get(run.roomId);
        synchronized (room) {
            ArcadeEndpoints.Seat seat = room.seats[run.position];
            if (seat.uid == run.uid) {
                seat.uid = 0;
                seat.playId = 0;
                ArcadeEndpoints.pushGame(server, room, run.position);
            }
        }
    }

    /** The plan a mode's ref names, if me may enter it now: one run at a time, the tower floor by floor, the entry paid. */
    static Plan gate(GameServer server, Account me, String mode, int ref) throws GameServer.ApiException {
        Plan plan = plan(mode, ref);
        if (state(server).active(me.uid) != null) {
            throw new GameServer.ApiException(400, "同一时间只能一局，请先结束进行中的比赛");
        }
        if ("official".equals(mode) && plan != TOURNAMENTS[0]) {
            throw new GameServer.ApiException(400, "比赛未开始");
        }
        if ("tower".equals(mode) && plan.id != cleared(server, me.uid) + 1) {
            throw new GameServer.ApiException(400, "请先通关上一层");
        }
        if (me.diamond < plan.entryDiamonds) {
            throw new GameServer.ApiException(400, "钻石不足");
        }
        return plan;
    }

    static Plan plan(String mode, int ref) throws GameServer.ApiException {
        Plan[] plans = "official".equals(mode) ? TOURNAMENTS : "tower".equals(mode) ? FLOORS : "personal".equals(mode) ? PERSONAL : new Plan[0];
        for (Plan plan : plans) {
            if (plan.id == ref) {
                return plan;
            }
        }
        throw new GameServer.ApiException(404, "比赛不存在");
    }

    /** The run as CompetitionSession reads it; a playing run past its end is settled first. */
    static Map<String, Object> view(GameServer server, Run run) {
        synchronized (run) {
            long now = System.currentTimeMillis();
            if (run.playing() && now >= run.endsAt) {
                settle(server, run);
            }
            boolean official = "official".equals(run.mode);
            return GameServer.map("id", run.id, "uid", run.uid, "mode", run.mode, "ref_id", run.ref, "entry_id", official ? run.id : 0,
                    "name", run.name, "floor_no", "tower".equals(run.mode) ? run.ref : 0, "room_id", run.roomId, "position", run.position,
                    "play_id", run.playId, "run_status", run.status, "status", run.status, "coin_state", run.coinState,
                    "coin_retry_allowed", run.playing() && (official || !"inserted".equals(run.coinState)) ? 1 : 0,
                    "coin_inserted", "inserted".equals(run.coinState) ? 1 : 0, "coin_spent", run.coinSpent,
                    "pk_balance", run.pkBalance, "target_points", run.plan.target, "score_points", run.score,
                    "countdown_seconds", run.playing() ? (run.endsAt - now + 999) / 1000 : 0,
                    "ends_at", time(run.endsAt), "server_time", time(now), "room_timed_out", 0,
                    "awarded_coins", run.awardedCoins, "awarded_diamonds", run.awardedDiamonds, "awarded_challenge_points", run.awardedPoints);
        }
    }

    /** Tells the run's player of its new state on the relay; returns the snapshot. */
    static Map<String, Object> push(GameServer server, Run run) {
        Map<String, Object> snapshot = view(server, run);
        server.push(run.uid, GameServer.map("type", "competition", "room_id", run.roomId, "competition", snapshot));
        return snapshot;
    }

    static List<Run> runs(GameServer server, int uid, String mode) {
        State state = state(server);
        List<Run> list = new ArrayList<>();
        synchronized (state) {
            for (Run run : state.runs.values()) {
                if (run.uid == uid && (mode == null || mode.equals(run.mode))) {
                    list.add(0, run);
                }
            }
        }
        return list;
    }

    /** A tournament's runs by PK coins left, most first. */
    static List<Object> board(GameServer server, int ref, int me) {
        List<Run> runs = new ArrayList<>();
        State state = state(server);
        synchronized (state) {
            for (Run run : state.runs.values()) {
                if ("official".equals(run.mode) && run.ref == ref) {
                    runs.add(run);
                }
            }
        }
        runs.sort(Comparator.comparingInt(run -> -run.pkBalance));
        List<Object> rows = new ArrayList<>();
        for (Run run : runs) {
            Account player = server.account(run.uid);
            Map<String, Object> row = view(server, run);
            row.put("rank", rows.size() + 1);
            row.put("nickname", player.nickname);
            row.put("avatar", player.avatar);
            row.put("is_me", run.uid == me ? 1 : 0);
            rows.add(row);
        }
        return rows;
    }

    static Map<String, Object> tournament(GameServer server, Plan plan, int status) {
        int entries = 0;
        State state = state(server);
        synchronized (state) {
            for (Run run : state.runs.values()) {
                entries += "official".equals(run.mode) && run.ref == plan.id ? 1 : 0;
            }
        }
        long now = System.currentTimeMillis();
        return GameServer.map("id", plan.id, "name", plan.name, "status", status,
                "device_type", GameServer.map("device_type_name", "推币机", "multiplier", plan.multiplier),
                "current_pool", INITIAL_POOL + entries * POOL_PER_ENTRY, "entry_count", entries,
                "start_time", time(status == 1 ? now - 3_600_000L : now + 86_400_000L), "end_time", time(now + 2 * 86_400_000L),
                "card", GameServer.map("title", "PK卡", "image_url", "", "entry_token_amount", ENTRY_TOKENS, "min_coins", 100, "pool_per_entry", POOL_PER_ENTRY));
    }

    static Map<String, Object> plan(Plan plan) {
        return GameServer.map("id", plan.id, "name", plan.name, "description", "达到目标积分即可获得奖励", "remark", "",
                "device_type_name", plan.roomId > 100 ? "街机" : "推币机", "display_type_text", plan.roomId > 100 ? "多人位" : "单人位",
                "multiplier", plan.multiplier, "duration_seconds", plan.seconds, "entry_diamonds", plan.entryDiamonds,
                "target_points", plan.target, "reward_coins", plan.rewardCoins, "reward_diamonds", plan.rewardDiamonds,
                "challenge_points", plan.points);
    }

    /** A room row of a competition: status 0 (selectable), with the room as its own screens read it (old_room). */
    static Map<String, Object> room(GameServer server, int roomId, int multiplier) throws GameServer.ApiException {
        Map<String, Object> old;
        TbjRoomEndpoints.Room tbj = TbjRoomEndpoints.rooms(server).byId.get(roomId);
        boolean locked;
        if (tbj != null) {
            synchronized (tbj) {
                locked = tbj.locked() || tbj.contracted();
                old = GameServer.map("id", tbj.id, "title", tbj.title, "type", 1, "t_type", 1, "model", tbj.model,
                        "multiple", tbj.multiple, "image", "", "game_uid", tbj.gameUid);
            }
        } else {
            ArcadeEndpoints.Room room = ArcadeEndpoints.state(server).room(roomId);
            synchronized (room) {
                locked = false;
                old = GameServer.map("id", room.id, "title", room.title, "type", room.tType == 32 ? 3 : 2, "t_type", room.tType,
                        "model", room.model, "multiple", room.multiple, "image", "");
                for (int i = 1; i < room.seats.length; i++) {
                    old.put("game_uid" + i, room.seats[i].uid);
                }
            }
        }
        return GameServer.map("id", roomId, "title", old.get("title"), "status", 0, "multiplier", multiplier,
                "locked", locked ? 1 : 0, "is_contract", 0, "old_room", old, "players", new ArrayList<>());
    }

    static Map<String, Object> wallet(Account me, Map<String, Object> into) {
        synchronized (me) {
            into.put("coin_balance", me.gold);
            into.put("diamond_balance", me.diamond);
        }
        return into;
    }

    static int cleared(GameServer server, int uid) {
        State state = state(server);
        synchronized (state) {
            return state.cleared.getOrDefault(uid, 0);
        }
    }

    static int[] week(GameServer server, int uid) {
        State state = state(server);
        synchronized (state) {
            return state.week.getOrDefault(uid, new int[2]).clone();
        }
    }

    static int rank(GameServer server, int uid) {
        int mine = week(server, uid)[0];
        int rank = 1;
        State state = state(server);
        synchronized (state) {
            for (int[] other : state.week.values()) {
                rank += other[0] > mine ? 1 : 0;
            }
        }
        return rank;
    }

    static int passes(GameServer server, int uid, String mode, int ref) {
        int count = 0;
        for (Run run : runs(server, uid, mode)) {
            count += run.ref == ref && "passed".equals(run.status) ? 1 : 0;
        }
        return count;
    }

    static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    static String time(long millis) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").withZone(ZoneOffset.UTC).format(Instant.ofEpochMilli(millis));
    }
}
