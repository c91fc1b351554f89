/*
 * Packs the three show flags of a ScoreStatus into bits 0, 1 and 2 of one integer for greenDAO and
 * unpacks them; id is not stored.
 */
package com.braritor.xxt.mine.score.parent.bean;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 标识该考试是否需要显示最高分、平均分和排名的的实体转化器
 */
public class ScoreStatusConverter implements PropertyConverter<ScoreStatus,Integer>{
    private final static String TAG = ScoreStatusConverter.class.getSimpleName();
    public final static int MARK_AVERAGE = 0x01;
    public final static int MARK_HIGHEST = 0x02;
    public final static int MARK_RANK = 0x04;
    @Override
    public ScoreStatus convertToEntityProperty(Integer databaseValue) {
        // Each mask isolates one bit and the shift moves it to position 0, so a stored 5 gives
        // average 1, highest 0, rank 1. A null value throws on unboxing.
        int averageMark = databaseValue&MARK_AVERAGE & 0x01;
        int highestMark = (databaseValue&MARK_HIGHEST)>>1 & 0x01;
        int rankMark = (databaseValue&MARK_RANK)>>2 & 0x01;
        return new ScoreStatus(averageMark,highestMark,rankMark);
    }

    @Override
    public Integer convertToDatabaseValue(ScoreStatus entityProperty) {
        // Example: average 1, highest 1, rank 0 gives 1 + 2 + 0 = 3.
        int markValue = entityProperty.getIsShowAverage() + (entityProperty.getIsShowHighest()<<1)+ (entityProperty.getIsShowRank()<<2);
        return markValue;
    }
}
