package com.jalvimex.nethospital.common.entity;

import java.io.Serializable;

/**
 * 健康之城-> 排行
 * 
 *
 */
public class RankBean  implements Serializable{

    
	/**
	 * Fixed at 1 so serialized copies stay readable. rank and ranknum are strings, so ordering
	 * them numerically needs parsing first.
	 */
	private static final long serialVersionUID = 1L;
	//排名
    private String rank;
    //达标人数
    private String ranknum;
    /**
     * @return the rank
     */
    public String getRank() {
        return rank;
    }
    /**
     * @param rank the rank to set
     */
    public void setRank(String rank) {
        this.rank = rank;
    }
    /**
     * @return the ranknum
     */
    public String getRanknum() {
        return ranknum;
    }
    /**
     * @param ranknum the ranknum to set
     */
    public void setRanknum(String ranknum) {
        this.ranknum = ranknum;
    }
    
}
