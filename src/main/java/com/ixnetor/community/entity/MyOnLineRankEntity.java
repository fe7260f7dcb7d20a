/*
 * Response model carrying only a ranklist, typed with GetOnLineLevelRankEntity.RanklistEntity
 * rather than a nested class of its own; the getter returns the stored list itself.
 */
package com.ixnetor.community.entity;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

import java.util.List;

public class MyOnLineRankEntity extends BaseResponse {

    private List<GetOnLineLevelRankEntity.RanklistEntity> ranklist;

    public void setRanklist(List<GetOnLineLevelRankEntity.RanklistEntity> ranklist) {
        this.ranklist = ranklist;
    }
    public List<GetOnLineLevelRankEntity.RanklistEntity> getRanklist() {
        return ranklist;
    }
}
