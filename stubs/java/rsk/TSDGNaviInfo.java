// Stand-in for the rsk route engine's TSDGNaviInfo: what is left of the route, in metres and seconds.
package rsk;

public class TSDGNaviInfo {
	public int m_RouteRemainDis;
	public int m_SegRemainDis;
	public int m_RouteRemainTime;
	public String m_CurRoadName = "";
	public String m_NextRoadName = "";
}
