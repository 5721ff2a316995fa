/*
 * Computes a metro route between two stations off the UI thread and hands the resulting Itinerary
 * to a RouteCallback. computeRoute builds a graph of all stations, links consecutive stations of
 * each line fetched from StationDao, enumerates every path with PathFinder and keeps the one with
 * the lowest score of station count plus a penalty per line change. It then duplicates interchange
 * stations, assigns each entry a line drawable and status bar colour, groups entries into legs,
 * sums travel time from schedules and builds the instruction segments. deliverResult passes the
 * itinerary on to deliverRoute together with startColor and endColor, and those two fields are
 * only set inside computeRoute.
 */
package co.ixrinex.android.metro.route;

import android.content.Context;

import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.dao.ScheduleDao;
import co.ixrinex.android.metro.dao.StationDao;
import co.ixrinex.android.metro.facility.FacilityCatalog;
import co.ixrinex.android.metro.facility.PathFinder;
import co.ixrinex.android.metro.facility.StationGraph;
import co.ixrinex.android.metro.model.Itinerary;
import co.ixrinex.android.metro.model.Option;
import co.ixrinex.android.metro.model.Schedule;
import co.ixrinex.android.metro.model.Station;
import co.ixrinex.android.metro.model.callback.RouteCallback;
import co.ixrinex.android.metro.helpers.EstimatedTimeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * A background task that computes a route and delivers the result to
 * its {@link co.ixrinex.android.metro.model.callback.RouteCallback}.
 */
public class RouteTask extends co.ixrinex.android.libraries.task.BackgroundTask<Void, Void, Itinerary> {

	/**
	 * Runs after doInBackground. It relies on computeRoute having filled startColor and endColor,
	 * which deliverRoute hands to the callback.
	 */
	@Override
	public void deliverResult(Itinerary result) {
		deliverRoute(result);
	}

	@Override
	protected Itinerary doInBackground(Void... params) {
		// computeRoute ignores params. All of its input comes from the fields set in the
		// constructor.
		return computeRoute(params);
	}

	/**
	 * May be null, in which case deliverRoute delivers nothing.
	 */
	private RouteCallback callback;
	private Context context;
	private Station startStation;
	private Station endStation;
	private ArrayList<Station> stations;
	/**
	 * Rounded drawable resource ids for the first and last station of the chosen path, written
	 * near the end of computeRoute.
	 */
	private int startColor, endColor;

	/**
	 * Constructs a {@link RouteTask} instance.
	 *
	 * @param context
	 * 		A valid {@link Context} instance.
	 * @param stations
	 * 		List of all stations.
	 * @param start
	 * 		The starting {@link Station}.
	 * @param end
	 * 		The ending {@link Station}.
	 * @param callback
	 * 		A {@link RouteCallback} instance.
	 */
	public RouteTask(Context context, ArrayList<Station> stations, Station start, Station end, RouteCallback callback) {
		this.context = context;
		this.stations = stations;
		startStation = start;
		endStation = end;
		this.callback = callback;
	}

	protected Itinerary computeRoute(Void... params) {
		StationGraph<Station> graph = new StationGraph<>();
		int len = stations.size();
		for (int i = 0; i < len; i++) {
			graph.addVertex(stations.get(i));
		}
		// Loop index i from 1 to 9 selects a line number: 1 to 5 map directly, 6 maps to 7, 7 to
		// 31, 8 to 41 and 9 to 11. Every i hits exactly one branch, so stationArrayList is always
		// assigned.
		for (int i = 1; i < 10; i++) {
			ArrayList<Station> stationArrayList = null;
			StationDao stationDao = new StationDao();
			if (i < 6) {
				stationArrayList = stationDao.getStationsByLine(i);
			} else if (i == 6) {
				stationArrayList = stationDao.getStationsByLine(7);
			} else if (i < 8) {
				stationArrayList = stationDao.getStationsByLine(31);
			} else if (i < 9) {
				stationArrayList = stationDao.getStationsByLine(41);
			} else if (i < 10) {
				stationArrayList = stationDao.getStationsByLine(11);
			}
			len = stationArrayList.size();
			// Links each station to the one before it in the line's list, in both directions with
			// weight 1.0. A list with zero or one station adds no edges.
			for (int j = 1; j < len; j++) {
				Station from = stationArrayList.get(j);
				Station to = stationArrayList.get(j - 1);
				graph.addEdge(from, to, 1.0);
				graph.addEdge(to, from, 1.0);
			}
		}
		PathFinder<Station> pathFinder = new PathFinder<>(graph);
		List<List<Station>> paths = pathFinder.findAllPaths(startStation, endStation);
		List<Station> minumumPath = null;
		// Score is path size plus 4 per detected change. For example, a 6-station path with one
		// change scores 10 and beats a 9-station path with none. The comparison is strict, so on a
		// tie the path listed first by findAllPaths wins.
		int min = Integer.MAX_VALUE, pathLen = paths.size();
		for (int i = 0; i < pathLen; i++) {
			List<Station> currentPath = paths.get(i);
			int lineChangeScore = 0;
			len = currentPath.size();
			// Each interior station is judged by whether its two neighbours are compatible
			// according to FacilityCatalog. If they are not, the station counts as a line change.
			for (int j = 1; j < len - 1; j++) {
				if (!FacilityCatalog.areCompatible(currentPath.get(j - 1), currentPath.get(j + 1))) {
					lineChangeScore += 4;
				}
			}
			int weight = currentPath.size() + lineChangeScore;
			if (weight < min) {
				min = weight;
				minumumPath = currentPath;
			}
		}
		// Insertions go into this copy so that the indices and neighbour checks on minumumPath
		// stay fixed. indexOf then locates each station's current position after earlier
		// insertions have shifted entries.
		ArrayList<Station> fixedMinimum = new ArrayList<>(minumumPath);
		len = minumumPath.size();
		for (int i = 0; i < len; i++) {
			// Only interior stations whose lines string holds more than one code, such as "3,4",
			// can be interchanges. Four neighbour shapes count as a change. When one does, the
			// station is marked active and a copy is inserted right after it, so the change shows
			// up as two consecutive entries. Example: previous "3", station "3,4" and next "4"
			// give "3" not equal to "4", so the station is duplicated.
			if (i > 0 && i < len - 1 && minumumPath.get(i).lines.length() > 1) {
				if (minumumPath.get(i - 1).lines.length() == 1 &&
						minumumPath.get(i + 1).lines.length() == 1 &&
						!minumumPath.get(i - 1).lines.equals(minumumPath.get(i + 1).lines)) {
					int idx = fixedMinimum.indexOf(minumumPath.get(i));
					fixedMinimum.get(idx).active = true;
					fixedMinimum.add(idx + 1,
									new Station(fixedMinimum.get(idx))
					);
				} else if (minumumPath.get(i - 1).lines.length() == 1 &&
						minumumPath.get(i + 1).lines.length() > 1 &&
						!minumumPath.get(i + 1).lines.contains(minumumPath.get(i - 1).lines)) {
					int idx = fixedMinimum.indexOf(minumumPath.get(i));
					fixedMinimum.get(idx).active = true;
					fixedMinimum.add(idx + 1,
									new Station(fixedMinimum.get(idx))
					);
				} else if (minumumPath.get(i - 1).lines.length() > 1 &&
						minumumPath.get(i + 1).lines.length() > 1) {
					String[] backLines = minumumPath.get(i - 1).lines.split(",");
					// noLineShared stays true only when no line of the previous station occurs as a
					// substring of the next station's lines. In that case a change is recorded
					// here.
					boolean noLineShared = true;
					for (int j = 0; j < backLines.length; j++) {
						if (minumumPath.get(i + 1).lines.contains(backLines[j])) {
							noLineShared = false;
						}
					}
					if (noLineShared) {
						int idx = fixedMinimum.indexOf(minumumPath.get(i));
						fixedMinimum.get(idx).active = true;
						fixedMinimum.add(idx + 1,
										new Station(fixedMinimum.get(idx))
						);
					}
				} else if (minumumPath.get(i - 1).lines.length() > 1 &&
						minumumPath.get(i + 1).lines.length() == 1 &&
						!minumumPath.get(i - 1).lines.contains(minumumPath.get(i + 1).lines)) {
					int idx = fixedMinimum.indexOf(minumumPath.get(i));
					fixedMinimum.get(idx).active = true;
					fixedMinimum.add(idx + 1,
									new Station(fixedMinimum.get(idx))
					);
				}
			} else {
				// Either end of the path, or a station on a single line
				int index = fixedMinimum.indexOf(minumumPath.get(i));
				// Only single-code stations get a background here. Multi-line end stations are
				// left for the next pass.
				if (fixedMinimum.get(index).lines.length() == 1) {
					fixedMinimum.get(index).background = drawableOfLine(fixedMinimum.get(index).lines);
				}
			}
		}
		len = fixedMinimum.size();
		// Second pass. Interior single-line entries already have a background and are skipped.
		// First, last and multi-line entries get a background and status bar colour from their
		// neighbours.
		for (int i = 0; i < len; i++) {
			if (fixedMinimum.get(i).lines.length() == 1) {
				if (i != 0 && i != len - 1) {
					continue;
				}
			}
			if (i == 0) {
				// The first entry takes the next entry's look if that entry is single-line.
				// Otherwise it uses the line code the two entries share.
				if (fixedMinimum.get(i + 1).lines.length() == 1) {
					fixedMinimum.get(i).background = fixedMinimum.get(i + 1).background;
					fixedMinimum.get(i).statusBarColor = fixedMinimum.get(i + 1).statusBarColor;
				} else {
					String line = commonLine(fixedMinimum.get(i), fixedMinimum.get(i + 1));
					fixedMinimum.get(i).background = drawableOfLine(line);
					fixedMinimum.get(i).statusBarColor = statusBarColorOfLine(line);
				}
			} else {
				// The entry copies its look from a single-line predecessor. An identical lines
				// string marks the second half of a duplicated interchange, and that half takes
				// the other line. Example: a pair "3,4" then "3,4", where the first has
				// line_three_bg, gives "4". Otherwise the entry uses the line it shares with its
				// predecessor.
				if (fixedMinimum.get(i - 1).lines.length() == 1) {
					fixedMinimum.get(i).background = fixedMinimum.get(i - 1).background;
					fixedMinimum.get(i).statusBarColor = fixedMinimum.get(i - 1).statusBarColor;
				} else if (fixedMinimum.get(i - 1).lines.equals(fixedMinimum.get(i).lines)) {
					fixedMinimum.get(i).background = drawableOfLine(nextLineCode(fixedMinimum.get(i - 1), fixedMinimum.get(i)));
					fixedMinimum.get(i).statusBarColor = statusBarColorOfLine(nextLineCode(fixedMinimum.get(i - 1), fixedMinimum.get(i)));
				} else {
					fixedMinimum.get(i).background = drawableOfLine(commonLine(fixedMinimum.get(i - 1), fixedMinimum.get(i)));
					fixedMinimum.get(i).statusBarColor = statusBarColorOfLine(commonLine(fixedMinimum.get(i - 1), fixedMinimum.get(i)));
				}
			}
		}
		// backStations ends up with one entry per leg. An active station starts a new leg and
		// bumps changeIdx. The next non-active station then finds backStations one short and adds
		// that leg's entry. legIndex records the leg each station is on.
		ArrayList<Station> backStations = new ArrayList<>();
		len = fixedMinimum != null ? fixedMinimum.size() : 0;
		if (len > 0) {
			int changeIdx = 0;
			int lastColor;
			fixedMinimum.get(0).line = lineNumberOf(fixedMinimum.get(0).background);
			fixedMinimum.get(0).legIndex = 0;
			StationDao stationDao = new StationDao();
			// StationDao supplies the station recorded for the first leg, using the leg's line
			// together with the first two entries.
			Station terminus = stationDao.findNearestStation(fixedMinimum.get(0).line, fixedMinimum.get(0), fixedMinimum.get(1));
			lastColor = transparentColorOfLineNumber(terminus.line);
			// The first leg has no line before it, so it starts from transparent. previousLegColor
			// and legColor hold the colour of the previous leg and of this leg.
			terminus.previousLegColor = android.R.color.transparent;
			terminus.legColor = lastColor;
			backStations.add(terminus);
			for (int i = 1; i < len; i++) {
				fixedMinimum.get(i).line = lineNumberOf(fixedMinimum.get(i).background);
				if (fixedMinimum.get(i).active) {
					changeIdx++;
				} else if (backStations.size() != changeIdx + 1) {
					terminus = new StationDao().findNearestStation(fixedMinimum.get(i).line, fixedMinimum.get(i), fixedMinimum.get(i + 1));
					int newColor = transparentColorOfLineNumber(terminus.line);
					terminus.previousLegColor = lastColor;
					terminus.legColor = newColor;
					lastColor = newColor;
					backStations.add(terminus);
				}
				fixedMinimum.get(i).legIndex = changeIdx;
			}
		}
		// A background not known to roundedBackgroundOf falls back to the line one rounded
		// drawable.
		startColor = roundedBackgroundOf(fixedMinimum.get(0).background);
		endColor = roundedBackgroundOf(fixedMinimum.get(fixedMinimum.size() - 1).background);
		Itinerary itinerary = new Itinerary();
		itinerary.forwardStations = fixedMinimum;
		itinerary.backStations = backStations;
		//Calculate time here!
		len = itinerary.forwardStations.size();
		double time = 0;
		ArrayList<Station> changeLines = new ArrayList<>();
		ScheduleDao scheduleDao = new ScheduleDao();
		// Consecutive entries with the same id are an interchange pair. They add the fixed change
		// cost and record the station in changeLines in the order the changes occur. Any other hop
		// adds the schedule's distance, and a hop without a schedule adds nothing.
		for (int i = 0; i < len - 1; i++) {
			Station startStation = itinerary.forwardStations.get(i);
			Station endStation = itinerary.forwardStations.get(i + 1);
			if (startStation.id == endStation.id) {
				changeLines.add(startStation);
				time += (480); // Fixed cost of changing lines.
			} else {
				Schedule schedule = scheduleDao.findSchedule(startStation.id, endStation.id);
				if (schedule != null) {
					time += schedule.distance;
				}
			}
		}
		itinerary.totalTime = time;
		// The formatter returns two strings, stored as the Fa and En estimates in that order.
		String[] times = EstimatedTimeFormatter.getInstance().formatEstimatedTime(context, time);
		itinerary.estimatedTimeFa = times[0];
		itinerary.estimatedTimeEn = times[1];
		len = itinerary.backStations.size();
		itinerary.segments = new ArrayList<>();
		// Segments are one start entry with the first station and the first leg's station, one
		// change entry per further leg, then the end station and an arrival message. Example: two
		// legs give four segments. Change entry i pairs changeLines[i-1] with backStations[i].
		Option option = new Option();
		option.title = context.getString(R.string.path_start_station, itinerary.forwardStations.get(0).name, itinerary.backStations.get(0).name);
		option.icon = R.drawable.ic_enter_station;
		itinerary.segments.add(option);
		for (int i = 1; i < len; i++) {
			option = new Option();
			option.title = context.getString(R.string.path_change_line, changeLines.get(i - 1).name, itinerary.backStations.get(i).name);
			option.icon = R.drawable.ic_change_line_green;
			itinerary.segments.add(option);
		}
		option = new Option();
		option.title = context.getString(R.string.path_end_station, itinerary.forwardStations.get(itinerary.forwardStations.size() - 1).name);
		option.icon = R.drawable.ic_get_of;
		itinerary.segments.add(option);
		option = new Option();
		option.title = context.getString(R.string.path_end_message);
		option.icon = R.drawable.ic_arrived;
		itinerary.segments.add(option);
		return itinerary;
	}

	/**
	 * Reverse of drawableOfLineNumber. Any drawable outside the six known ones gives 0.
	 */
	private int lineNumberOf(int background) {
		switch (background) {
			case R.drawable.line_three_bg: {
				return 3;
			}
			case R.drawable.line_four_bg: {
				return 4;
			}
			case R.drawable.line_five_bg: {
				return 5;
			}
			case R.drawable.line_seven_bg: {
				return 7;
			}
			case R.drawable.line_one_bg: {
				return 1;
			}
			case R.drawable.line_two_bg: {
				return 2;
			}
		}
		return 0;
	}

	/**
	 * Works out which line the back entry is drawn with and returns the first code in its lines
	 * string that differs from it. Example: "3,4" drawn with line_three_bg returns "4". An
	 * unrecognised background leaves "-1", so the first code is returned. null comes back when
	 * every code equals the current line.
	 */
	private String nextLineCode(Station back, Station forward) {
		String currentLine = "-1";
		switch (back.background) {
			case R.drawable.line_three_bg: {
				currentLine = "3";
				break;
			}
			case R.drawable.line_four_bg: {
				currentLine = "4";
				break;
			}
			case R.drawable.line_five_bg: {
				currentLine = "5";
				break;
			}
			case R.drawable.line_seven_bg: {
				currentLine = "7";
				break;
			}
			case R.drawable.line_one_bg: {
				currentLine = "1";
				break;
			}
			case R.drawable.line_two_bg: {
				currentLine = "2";
				break;
			}
		}
		String[] lines = back.lines.split(",");
		for (int i = 0; i < lines.length; i++) {
			if (!lines[i].equals(currentLine)) {
				return lines[i];
			}
		}
		return null;
	}

	/**
	 * Maps a line drawable to its rounded variant, defaulting to line one.
	 */
	private int roundedBackgroundOf(int background) {
		switch (background) {
			case R.drawable.line_three_bg: {
				return R.drawable.line_three_default_rounded_bg;
			}
			case R.drawable.line_four_bg: {
				return R.drawable.line_four_default_rounded_bg;
			}
			case R.drawable.line_five_bg: {
				return R.drawable.line_five_default_rounded_bg;
			}
			case R.drawable.line_seven_bg: {
				return R.drawable.line_seven_default_rounded_bg;
			}
			case R.drawable.line_one_bg: {
				return R.drawable.line_one_default_rounded_bg;
			}
			case R.drawable.line_two_bg: {
				return R.drawable.line_two_default_rounded_bg;
			}
		}
		return R.drawable.line_one_default_rounded_bg;
	}

	/**
	 * Hands over the itinerary plus the start and end rounded drawables computed in computeRoute.
	 * Without a callback this does nothing.
	 */
	public void deliverRoute(Itinerary path) {
		if (callback != null) {
			callback.onRouteLoaded(path, startColor, endColor);
		}
	}

	/**
	 * lines must be a single numeric code, because Integer.parseInt throws NumberFormatException
	 * on anything else.
	 */
	private int drawableOfLine(String lines) {
		return drawableOfLineNumber(Integer.parseInt(lines));
	}

	private int drawableOfLineNumber(int lines) {
		switch (lines) {
			case 1: {
				return R.drawable.line_one_bg;
			}
			case 2: {
				return R.drawable.line_two_bg;
			}
			case 3: {
				return R.drawable.line_three_bg;
			}
			case 4: {
				return R.drawable.line_four_bg;
			}
			case 5: {
				return R.drawable.line_five_bg;
			}
			case 7: {
				return R.drawable.line_seven_bg;
			}
		}
		return -1;
	}

	private int statusBarColorOfLine(String lines) {
		return statusBarColorOfLineNumber(Integer.parseInt(lines));
	}

	/**
	 * Same line set as drawableOfLineNumber, with -1 for any other number.
	 */
	private int statusBarColorOfLineNumber(int lines) {
		switch (lines) {
			case 1: {
				return R.color.line_one_status_bar_color;
			}
			case 2: {
				return R.color.line_two_status_bar_color;
			}
			case 3: {
				return R.color.line_three_status_bar_color;
			}
			case 4: {
				return R.color.line_four_status_bar_color;
			}
			case 5: {
				return R.color.line_five_status_bar_color;
			}
			case 7: {
				return R.color.line_seven_status_bar_color;
			}
		}
		return -1;
	}

	/**
	 * Colour used for leg entries in backStations, with -1 for lines outside 1 to 5 and 7.
	 */
	private int transparentColorOfLineNumber(int lines) {
		switch (lines) {
			case 1: {
				return R.color.line_one_transparent_color;
			}
			case 2: {
				return R.color.line_two_transparent_color;
			}
			case 3: {
				return R.color.line_three_transparent_color;
			}
			case 4: {
				return R.color.line_four_transparent_color;
			}
			case 5: {
				return R.color.line_five_transparent_color;
			}
			case 7: {
				return R.color.line_seven_transparent_color;
			}
		}
		return -1;
	}

	/**
	 * Returns the first code of one, in one's order, that exactly equals a code of two. Example:
	 * "1,4" and "4,5" give "4". Returns "" when the two share no code. This exact match differs
	 * from the substring contains checks in computeRoute.
	 */
	private String commonLine(Station one, Station two) {
		String[] backLines = one.lines.split(",");
		String[] forwardLines = two.lines.split(",");
		for (int i = 0; i < backLines.length; i++) {
			for (int j = 0; j < forwardLines.length; j++) {
				if (backLines[i].equals(forwardLines[j])) {
					return backLines[i];
				}
			}
		}
		return "";
	}
}
